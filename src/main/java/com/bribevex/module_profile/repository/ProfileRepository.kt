/*
 * Wraps the profile network calls as suspend functions. Each one builds an RxHttp request for an
 * endpoint from Api, parses the reply with an anonymous LiveHouseParser subclass typed to the
 * expected body, and suspends in await until the reply arrives. The follow lists are paged by
 * offset and can be narrowed by keyword and user. Push settings use one endpoint for both reading
 * (GET) and writing (JSON POST).
 */
package com.bribevex.module_profile.repository

import com.bribevex.data.network.api.Api
import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.FollowersSO
import com.bribevex.data.network.response.PushSetting
import com.bribevex.data.network.response.PushSettingVO
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

object ProfileRepository {

    /**
     * Used for following lists; offset selects the page, and keyword and userId are optional
     * filters.
     */
    suspend fun getFollowingList(offset: Long, keyword: String? = null, userId: Long? = null) =
        RxHttp.get(Api.GET_FOLLOWING_LIST)
            .add("keyword", keyword)
            .add("offset", offset)
            .add("userId", userId)
            .toParser(object : LiveHouseParser<FollowersSO>() {})
            .await()

    suspend fun getFollowersList(offset: Long, keyword: String? = null, userId: Long? = null) =
        RxHttp.get(Api.GET_FOLLOWERS_LIST)
            .add("keyword", keyword)
            .add("offset", offset)
            .add("userId", userId)
            .toParser(object : LiveHouseParser<FollowersSO>() {})
            .await()

    /**
     * Sends the setting and its new on/off status as a JSON body; the parsed reply is discarded.
     */
    suspend fun postPushSetting(setting: PushSetting, status: Boolean) {
        RxHttp.postJson(Api.PUSH_SETTING)
            .add("setting", setting)
            .add("status", status)
            .toParser(object : LiveHouseParser<Any?>() {})
            .await()
    }

    /**
     * Reads the current push settings from the same endpoint that postPushSetting writes to; the
     * parsed body may be null.
     */
    suspend fun getPushSetting(): PushSettingVO? =
        RxHttp.get(Api.PUSH_SETTING)
            .toParser(object : LiveHouseParser<PushSettingVO?>() {})
            .await()
}
