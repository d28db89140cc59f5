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

    val userInfo: UserInfoVO?

    fun saveId(id: String)
    fun saveToken(token: String)

    var loginType: LoginType

    fun quickLogin()

    /**
     * removeAll is a nullable Boolean defaulting to false, so null, true and false can all be
     * passed.
     */
    fun logout(activity: Activity, removeAll: Boolean? = false)

    fun removeLastUser()

    fun setUser(userInfo: UserInfoVO?)

    var isRegisterFinished: Boolean

    /**
     * Both arguments are optional. When a callback is given, it receives a UserInfoVO.
     */
    fun updateUserInfo(
        lifeCycle: LifecycleOwner? = null,
        callback: ((UserInfoVO) -> Unit)? = null
    )
}
