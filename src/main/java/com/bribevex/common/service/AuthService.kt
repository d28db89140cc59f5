package com.bribevex.common.service

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.launchUI
import com.bribevex.common.ext.removeAllActivity
import com.bribevex.data.RouterConstant
import com.bribevex.data.network.api.Api
import com.bribevex.data.network.request.LoginType
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.service.IAuthService
import com.google.gson.Gson
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.sankuai.waimai.router.Router
import com.tencent.mmkv.MMKV
import rxhttp.wrapper.param.RxHttp
import rxhttp.toResponse

/**
 * The signed-in account, kept in MMKV so a start with a stored login goes straight to the main
 * screen: the user (with its token), the sign-in account id, the login type and whether the user
 * is logged in now. Logging out keeps the last user (for a quick login with the same account)
 * unless asked to remove everything.
 */
class AuthService : IAuthService {
    private val store: MMKV by lazy { MMKV.mmkvWithID("account") }
    private val gson = Gson()
    private var user: UserInfoVO? = null

    override val onQuit = UnPeekLiveData<Boolean>()

    override fun isLogin(): Boolean = store.getBoolean(KEY_LOGIN, false) && !getToken().isNullOrBlank()

    override fun getId(): String? = store.decodeString(KEY_ID)

    override fun getToken(): String? = store.decodeString(KEY_TOKEN)

    override fun getUserInfo(): UserInfoVO? {
        if (user == null) {
            user = store.decodeString(KEY_USER)?.let { gson.fromJson(it, UserInfoVO::class.java) }
        }
        return user
    }

    override fun saveId(id: String) {
        store.encode(KEY_ID, id)
    }

    override fun saveToken(token: String) {
        store.encode(KEY_TOKEN, token)
    }

    override fun getLoginType(): LoginType =
        store.decodeString(KEY_TYPE)?.let { name -> LoginType.values().firstOrNull { it.name == name } } ?: LoginType.visitor

    override fun setLoginType(type: LoginType) {
        store.encode(KEY_TYPE, type.name)
    }

    override fun quickLogin() {
        store.encode(KEY_LOGIN, true)
    }

    /** Also called from the network thread (a 401): the screens change on the main thread. */
    override fun logout(activity: Activity, removeAll: Boolean?) {
        store.encode(KEY_LOGIN, false)
        if (removeAll == true) removeLastUser()
        launchUI {
            onQuit.value = true
            removeAllActivity()
            Router.startPageUri(activity, RouterConstant.PAGE_LOGIN)
        }
    }

    override fun removeLastUser() {
        user = null
        store.edit().remove(KEY_USER).remove(KEY_TOKEN).remove(KEY_ID).putBoolean(KEY_LOGIN, false).commit()
    }

    override fun setUser(userInfo: UserInfoVO?) {
        if (userInfo == null) {
            removeLastUser()
            return
        }
        // The profile endpoints send no token: the stored one stays with the user.
        if (userInfo.token.isNullOrBlank()) userInfo.token = getToken() else saveToken(userInfo.token!!)
        user = userInfo
        store.encode(KEY_USER, gson.toJson(userInfo))
        if (!userInfo.token.isNullOrBlank()) store.encode(KEY_LOGIN, true)
        eventVM.onUserInfoUpdate.postValue(userInfo)
    }

    override fun isRegisterFinished(): Boolean = store.getBoolean(KEY_REGISTERED, false)

    override fun setRegisterFinished(finished: Boolean) {
        store.encode(KEY_REGISTERED, finished)
    }

    override fun updateUserInfo(lifeCycle: LifecycleOwner?, callback: ((UserInfoVO) -> Unit)?) {
        val load: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
            val info = RxHttp.get(Api.USER_INFO_SELF).toResponse<UserInfoVO>().await()
            setUser(info)
            callback?.invoke(info)
        }
        if (lifeCycle != null) lifeCycle.launchNet(block = load) else launchNet(block = load)
    }

    private companion object {
        const val KEY_USER = "user"
        const val KEY_TOKEN = "token"
        const val KEY_ID = "id"
        const val KEY_TYPE = "loginType"
        const val KEY_LOGIN = "login"
        const val KEY_REGISTERED = "registerFinished"
    }
}
