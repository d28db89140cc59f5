package com.bribevex.module_auth.repository

import com.bribevex.common.ext.toJsonStr
import com.bribevex.data.network.api.Api
import com.bribevex.data.network.request.FbIdTokenVO
import com.bribevex.data.network.request.SnapchatIdTokenVO
import com.bribevex.data.network.response.UserInfoVO
import rxhttp.toResponse
import rxhttp.wrapper.param.RxHttp

/**
 * Logins with the backend: each returns the user with its token. A bind attaches the sign-in to
 * the current (visitor) account instead of logging in to another one.
 */
object UserRepository {

    suspend fun loginGuest(): UserInfoVO =
        RxHttp.postJson(Api.AUTH_GUEST).toResponse<UserInfoVO>().await()

    suspend fun login(isBind: Boolean, params: FbIdTokenVO): UserInfoVO =
        RxHttp.postJson(if (isBind) Api.AUTH_FIREBASE_BIND else Api.AUTH_FIREBASE)
            .addAll(params.toJsonStr())
            .toResponse<UserInfoVO>().await()

    suspend fun loginSnapchat(isBind: Boolean, params: SnapchatIdTokenVO): UserInfoVO =
        RxHttp.postJson(if (isBind) Api.AUTH_SNAPCHAT_BIND else Api.AUTH_SNAPCHAT)
            .addAll(params.toJsonStr())
            .toResponse<UserInfoVO>().await()
}
