/*
 * Wraps the server calls for a voice live house (room settings, host and mic changes, kicks, IM
 * groups, recommendations) as methods of a stateless singleton. Each method builds an RxHttp
 * request, attaches its arguments as query or JSON fields, and picks a LiveHouseParser subclass
 * for the expected response type. Most methods are suspend functions that await the response
 * themselves. Any error raised by await reaches the caller, and methods returning Unit discard the
 * parsed body.
 */
package com.bribevex.module_live_voice.repository

import com.bribevex.common.ext.toJsonStr
import com.bribevex.data.network.api.Api
import com.bribevex.data.network.base.BaseResponse
import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.request.CreateGroupVO
import com.bribevex.data.network.response.ApiPageSO
import com.bribevex.data.network.response.GetHostVO
import com.bribevex.data.network.response.ImGroupDetailSO
import com.bribevex.data.network.response.RecommendVO
import com.bribevex.data.network.response.UpMicSO
import com.bribevex.data.network.response.VoiceHouseDetailSO
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

object LiveRepository {
    /**
     * Unlike the other methods, this one is not suspend: it returns the IAwait, so the caller must
     * await it to get the BaseResponse.
     */
    fun putVoiceUpdate(
        houseId: Long,
        topic: String? = null,
        tags: List<String>? = null
    ): IAwait<BaseResponse> {
        return RxHttp.putJson(Api.PUT_VOICE_HOUSE_UPDATE)
            .add("houseId", houseId)
            .apply {
                // A null topic or tags adds no field, so passing only a topic updates just that
                // field.
                topic?.let { add("topic", it) }
                tags?.let { add("tags", it) }
            }
            .toParser<BaseResponse>(object : LiveHouseParser<BaseResponse>() {})
    }

    /**
     * The parsed BaseResponse is thrown away, so a caller only learns of failure through an
     * exception from await.
     */
    suspend fun shareVoice(houseId: Long, userId: Long) {
        RxHttp.get(Api.GET_SHARE_VOICE)
            .add("houseId", houseId)
            .add("userId", userId)
            .toParser<BaseResponse>(object : LiveHouseParser<BaseResponse>() {})
            .await()
    }

    /**
     * The online flag is sent as a plain query value next to the invited userId.
     */
    suspend fun getInvite(houseId: Long, userId: Long, online: Boolean) {
        RxHttp.get(Api.GET_INVITE)
            .add("houseId", houseId)
            .add("userId", userId)
            .add("online", online)
            .toParser<BaseResponse>(object : LiveHouseParser<BaseResponse>() {})
            .await()
    }

    suspend fun getHost(houseId: Long): GetHostVO {
        return RxHttp.get(Api.GET_HOST)
            .add("houseId", houseId)
            .toParser<GetHostVO>(object : LiveHouseParser<GetHostVO>() {})
            .await()
    }

    suspend fun putTransFerOwner(houseId: Long, userId: Long) {
        RxHttp.putJson(Api.PUT_TRANSFER_MASTER)
            .add("houseId", houseId)
            .add("userId", userId)
            .toParser<BaseResponse>(object : LiveHouseParser<BaseResponse>() {})
            .await()
    }

    suspend fun putLock(houseId: Long, lock: Boolean) {
        RxHttp.putJson(Api.PUT_LOCK_SITE)
            .add("houseId", houseId)
            .add("lock", lock)
            .toParser<BaseResponse>(object : LiveHouseParser<BaseResponse>() {})
            .await()
    }

    /**
     * Takes no arguments; the server chooses which house to return.
     */
    suspend fun getRandomLiveHouse(): VoiceHouseDetailSO {
        return RxHttp.get(Api.GET_JOIN_RANDOM)
            .toParser<VoiceHouseDetailSO>(object : LiveHouseParser<VoiceHouseDetailSO>() {})
            .await()
    }

    suspend fun getVoiceDetail(
        houseId: Long,
        type: Int? = 0,
        check: Boolean? = true
    ): VoiceHouseDetailSO {
        // houseId is appended to the path rather than sent as a parameter, so the endpoint
        // constant must end where the id belongs.
        return RxHttp.get(Api.GET_VOICE_HOUSE_DETAIL + houseId)
            .add("type", type)
            .add("check", check)
            .toParser<VoiceHouseDetailSO>(object : LiveHouseParser<VoiceHouseDetailSO>() {})
            .await()
    }

    suspend fun putEndLive(houseId: Long, order: Int) {
        RxHttp.putJson(Api.PUT_END_LIVE)
            .add("houseId", houseId)
            .add("order", order)
            .toParser<BaseResponse>(object : LiveHouseParser<BaseResponse>() {})
            .await()
    }

    /**
     * Takes the same fields as putEndLive, but returns the parsed UpMicSO instead of discarding
     * it.
     */
    suspend fun putStartLive(houseId: Long, order: Int): UpMicSO {
        return RxHttp.putJson(Api.PUT_START_LIVE)
            .add("houseId", houseId)
            .add("order", order)
            .toParser<UpMicSO>(object : LiveHouseParser<UpMicSO>() {})
            .await()
    }

    suspend fun putChangeMic(houseId: Long, state: Boolean) {
        RxHttp.putJson(Api.PUT_CHANGE_MIC)
            .add("houseId", houseId)
            .add("state", state)
            .toParser<BaseResponse>(object : LiveHouseParser<BaseResponse>() {})
            .await()
    }

    suspend fun kickOff(houseId: Long, userId: Long) {
        RxHttp.putJson(Api.PUT_KICK_OFF)
            .add("houseId", houseId)
            .add("userId", userId)
            .toParser<BaseResponse>(object : LiveHouseParser<BaseResponse>() {})
            .await()
    }

    suspend fun createGroup(params: CreateGroupVO): ImGroupDetailSO {
        return RxHttp.postJson(Api.POST_CREATE_GROUP)
            .addAll(params.toJsonStr())
            .toParser<ImGroupDetailSO>(object : LiveHouseParser<ImGroupDetailSO>() {})
            .await()
    }

    /**
     * The offset is sent to the server as given; the caller carries it from one page request to
     * the next.
     */
    suspend fun getRecommends(tag: String, offset: Long): ApiPageSO<RecommendVO> {
        return RxHttp.get(Api.GET_RECOMMEND_TAG)
            .add("tag", tag)
            .add("offset", offset)
            .toParser<ApiPageSO<RecommendVO>>(object : LiveHouseParser<ApiPageSO<RecommendVO>>() {})
            .await()
    }

    suspend fun postDeleteDynamic(id: String) {
        // Parses into Any because only success or failure matters here.
        RxHttp.postJson(Api.POST_DELETE_DYNAMIC).add("id", id).toParser(object : LiveHouseParser<Any>(){}).await()
    }
}
