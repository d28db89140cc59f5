/*
 * Holds the signed-in account: id and token storage, the current profile, login type and
 * registration state, plus session actions such as quick login and logout. onQuit is an
 * UnPeekLiveData, which doesn't replay an earlier value to observers that subscribe later.
 */
package com.bribevex.data.service

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.bribevex.data.network.request.LoginType
import com.bribevex.data.network.response.UserInfoVO

interface IAuthService {
    fun isLogin(): Boolean
    fun getId(): String?
    fun getToken(): String?

    val onQuit: UnPeekLiveData<Boolean>

    fun getUserInfo(): UserInfoVO?

    fun saveId(id: String)
    fun saveToken(token: String)

    fun getLoginType(): LoginType
    fun setLoginType(type: LoginType)

    fun quickLogin()

    fun logout(activity: Activity, removeAll: Boolean? = false)

    fun removeLastUser()

    fun setUser(userInfo: UserInfoVO?)

    fun isRegisterFinished(): Boolean
    fun setRegisterFinished(finished: Boolean)

    /**
     * Both arguments default to null, so it can be called with none; the callback receives a
     * non-null profile.
     */
    fun updateUserInfo(
        lifeCycle: LifecycleOwner? = null,
        callback: ((UserInfoVO) -> Unit)? = null
    )

    // Property forms of the functions above, for callers that use them as properties.
    @Suppress("INAPPLICABLE_JVM_NAME")
    val id: String? @JvmName("id") get() = getId()
    @Suppress("INAPPLICABLE_JVM_NAME")
    val token: String? @JvmName("token") get() = getToken()
    @Suppress("INAPPLICABLE_JVM_NAME")
    val userInfo: UserInfoVO? @JvmName("userInfo") get() = getUserInfo()
    @Suppress("INAPPLICABLE_JVM_NAME")
    var loginType: LoginType
        @JvmName("loginType") get() = getLoginType()
        @JvmName("loginType") set(value) = setLoginType(value)
}
