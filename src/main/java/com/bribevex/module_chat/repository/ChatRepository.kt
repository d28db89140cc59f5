/*
 * Wraps the chat and group server endpoints as suspend functions, and keeps a small in-memory
 * cache of message lists per group. Each call follows the same path: RxHttp builds a GET or JSON
 * POST request, adds the parameters, and picks a LiveHouseParser typed for the expected response.
 * It then suspends in await until the response is parsed, and a failed call surfaces as an
 * exception to the caller. The cache is separate state that this object holds: putCache stores a
 * list and getCache returns it, with no network involved.
 */
package com.bribevex.module_chat.repository

import com.bribevex.common.ext.toJsonStr
import com.bribevex.data.live.RtmMsg
import com.bribevex.data.network.api.Api
import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.request.CreateGroupVO
import com.bribevex.data.network.request.ImSessionOperationVO
import com.bribevex.data.network.response.ApiBotPageSO
import com.bribevex.data.network.response.FollowersSO
import com.bribevex.data.network.response.IMGroupEditVO
import com.bribevex.data.network.response.IMGroupItemSO
import com.bribevex.data.network.response.IMMsgListSO
import com.bribevex.data.network.response.ImGroupActiveMemberItemSO
import com.bribevex.data.network.response.ImGroupBriefSO
import com.bribevex.data.network.response.ImGroupDetailSO
import com.bribevex.data.network.response.ImGroupDynamicListSO
import com.bribevex.data.network.response.RankPageSO
import com.bribevex.data.network.response.RecommendUserResult
import com.bribevex.data.network.response.SearchResultVO
import com.bribevex.data.network.response.SimpleFieldSO
import com.bribevex.data.network.response.TagConfigSO
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.network.response.VoiceHouseBriefSO
import com.bribevex.data.network.response.VoiceHouseDetailSO
import com.bribevex.module_chat.ui.adapter.MsgItem
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * A Kotlin object, so the single instance and its groupCache live for the whole process. Callers
 * share one cache no matter where they call from.
 */
object ChatRepository {
    /**
     * First page of group messages, located by a numeric offset. getMsgListMore pages from a
     * message id instead, and both parse into IMMsgListSO. The empty anonymous LiveHouseParser
     * subclass records the full generic type in its superclass, so the type can be read at
     * runtime.
     */
    suspend fun getMsgList(groupId: String, offset: Long) = RxHttp.get(Api.GET_MSG_LIST)
        .add("groupId", groupId)
        .add("offset", offset)
        .toParser(object : LiveHouseParser<IMMsgListSO>() {})
        .await()

    suspend fun getMsgListMore(groupId: String, messageId: String) = RxHttp.get(Api.GET_MSG_LIST_MORE)
        .add("groupId", groupId)
        .add("messageId", messageId)
        .toParser(object : LiveHouseParser<IMMsgListSO>() {})
        .await()

    /**
     * Private-chat counterpart of getMsgList, keyed by the other user's numeric target id instead
     * of a group id.
     */
    suspend fun getPrivateMsgList(target: Long, offset: Long) = RxHttp.get(Api.GET_PRIVATE_MSG_LIST)
        .add("target", target)
        .add("offset", offset)
        .toParser(object : LiveHouseParser<IMMsgListSO>() {})
        .await()

    suspend fun getPrivateMsgListMore(target: Long, messageId: String) = RxHttp.get(Api.GET_PRIVATE_MSG_LIST_MORE)
        .add("target", target)
        .add("messageId", messageId)
        .toParser(object : LiveHouseParser<IMMsgListSO>() {})
        .await()

    /**
     * The message is turned into JSON with toJsonStr, and addAll merges its fields into the top
     * level of the JSON body rather than nesting them under one key.
     */
    suspend fun syncMsg(msg: RtmMsg) = RxHttp.postJson(Api.POST_MSG_SYNC)
        .addAll(msg.toJsonStr())
        .toParser(object : LiveHouseParser<ApiBotPageSO>() {})
        .await()

    suspend fun getActiveMembers(groupId: String, offset: Long) = RxHttp.get(Api.GET_GROUP_ACTIVE_MEMBERS)
        .add("groupId", groupId)
        .add("offset", offset)
        .toParser(object : LiveHouseParser<ImGroupActiveMemberItemSO>() {})
        .await()

    suspend fun getRandomLiveHouse() = RxHttp.get(Api.GET_JOIN_RANDOM)
        .toParser(object : LiveHouseParser<VoiceHouseDetailSO>() {})
        .await()

    /**
     * Returns Unit. The parsed body is thrown away, so a caller learns of a failure only through
     * the exception thrown by await.
     */
    suspend fun shareGroup(userId: Long, groupId: String, online: Boolean) {
        RxHttp.get(Api.GET_GROUP_SHARE)
            .add("userId", userId)
            .add("groupId", groupId)
            .add("online", online)
            .toParser(object : LiveHouseParser<Any>() {})
            .await()
    }

    suspend fun getTags() = RxHttp.get(Api.GET_CONFIG_TAGS)
        .toParser(object : LiveHouseParser<TagConfigSO>() {})
        .await()

    /**
     * The group id is sent under the parameter name "target", not "groupId" as in the other group
     * calls.
     */
    suspend fun syncActive(groupId: String) {
        RxHttp.get(Api.GET_GROUP_SYNC)
            .add("target", groupId)
            .toParser(object : LiveHouseParser<Any>() {})
            .await()
    }

    /**
     * The group id is added straight onto the Api constant, so it travels in the path and not as a
     * query parameter. The result is a list, which is why the parser's type argument is
     * List<VoiceHouseBriefSO>.
     */
    suspend fun getGroupLiveHouse(groupId: String): List<VoiceHouseBriefSO> {
        return RxHttp.get(Api.GET_GROUP_LIVE_HOUSES + groupId)
            .toParser(object : LiveHouseParser<List<VoiceHouseBriefSO>>() {})
            .await()
    }

    /**
     * keyword and userId default to null and are passed to add as they are. Unlike
     * getUserDynamicList, this method has no check that skips null values.
     */
    suspend fun getFollowersList(offset: Long, keyword: String? = null, userId: Long? = null): FollowersSO {
        return RxHttp.get(Api.GET_FOLLOWERS_LIST)
            .add("keyword", keyword)
            .add("offset", offset)
            .add("userId", userId)
            .toParser(object : LiveHouseParser<FollowersSO>() {})
            .await()
    }

    suspend fun queryUsers(offset: Long, keyword: String? = null): SearchResultVO {
        return RxHttp.get(Api.QUERY_USER)
            .add("offset", offset)
            .add("keyword", keyword)
            .toParser(object : LiveHouseParser<SearchResultVO>() {})
            .await()
    }

    suspend fun getRecommendUsers(): RecommendUserResult {
        return RxHttp.get(Api.GET_RECOMMEND_USERS)
            .toParser(object : LiveHouseParser<RecommendUserResult>() {})
            .await()
    }

    /**
     * Takes the same parameters as getFollowersList, except userId, and hits a different endpoint.
     */
    suspend fun getRecentFollowers(offset: Long, keyword: String? = null): FollowersSO {
        return RxHttp.get(Api.GET_RECENT_FOLLOWERS)
            .add("keyword", keyword)
            .add("offset", offset)
            .toParser(object : LiveHouseParser<FollowersSO>() {})
            .await()
    }

    suspend fun getUnreadCount(): SimpleFieldSO {
        return RxHttp.get(Api.GET_UNREAD_COUNT)
            .toParser(object : LiveHouseParser<SimpleFieldSO>() {})
            .await()
    }

    suspend fun getRecommendUsersMainPage(): RecommendUserResult {
        return RxHttp.get(Api.GET_RECOMMOND_USERS_MAIN_PAGE)
            .toParser(object : LiveHouseParser<RecommendUserResult>() {})
            .await()
    }

    /**
     * removeSession and sessionControl send the same ImSessionOperationVO body shape to two
     * different endpoints. Each returns Unit and reports failure only by throwing.
     */
    suspend fun removeSession(params: ImSessionOperationVO) {
        RxHttp.postJson(Api.POST_REMOVE_SESSION)
            .addAll(params.toJsonStr())
            .toParser(object : LiveHouseParser<Any>() {})
            .await()
    }

    suspend fun sessionControl(params: ImSessionOperationVO) {
        RxHttp.postJson(Api.POST_SESSION_CONTROL)
            .addAll(params.toJsonStr())
            .toParser(object : LiveHouseParser<Any>() {})
            .await()
    }

    /**
     * The target string is added onto the path, the same way getGroupDetail and getGroupBrief add
     * their id.
     */
    suspend fun getSessionBrief(target: String): IMGroupItemSO {
        return RxHttp.get(Api.GET_SESSION_BRIEF+target)
            .toParser(object : LiveHouseParser<IMGroupItemSO>() {})
            .await()
    }

    suspend fun createGroup(params: CreateGroupVO): ImGroupDetailSO {
        return RxHttp.postJson(Api.POST_CREATE_GROUP)
            .addAll(params.toJsonStr())
            .toParser(object : LiveHouseParser<ImGroupDetailSO>() {})
            .await()
    }

    /**
     * groupId may be null here, whereas the rank and message list calls require a non-null String.
     */
    suspend fun getDynamicList(groupId:String?, offset: Long): ImGroupDynamicListSO {
        return RxHttp.get(Api.GET_GROUP_DYNAMIC_LIST)
            .add("groupId", groupId)
            .add("offset", offset)
            .toParser(object : LiveHouseParser<ImGroupDynamicListSO>() {})
            .await()
    }

    /**
     * dynamicId is added only when it is not null, so a null value leaves the parameter out
     * entirely. For example, passing userId=5, dynamicId=null and offset=0 sends just userId and
     * offset.
     */
    suspend fun getUserDynamicList(userId: Long?, dynamicId: String? = null, offset: Long): ImGroupDynamicListSO {
        return RxHttp.get(Api.GET_PERSONAL_DYNAMIC)
            .add("userId", userId)
            .apply {
                if(dynamicId != null) add("dynamicId", dynamicId)
            }
            .add("offset", offset)
            .toParser(object : LiveHouseParser<ImGroupDynamicListSO>() {})
            .await()
    }

    /**
     * getRankDaily and getRankTotal take identical parameters and both parse RankPageSO. They
     * differ only in which endpoint they call.
     */
    suspend fun getRankDaily(groupId: String, offset: Long): RankPageSO {
        return RxHttp.get(Api.GET_GROUP_RANK_DAILY)
            .add("groupId", groupId)
            .add("offset", offset)
            .toParser(object : LiveHouseParser<RankPageSO>() {})
            .await()
    }

    suspend fun getRankTotal(groupId: String, offset: Long): RankPageSO {
        return RxHttp.get(Api.GET_GROUP_RANK_TOTAL)
            .add("groupId", groupId)
            .add("offset", offset)
            .toParser(object : LiveHouseParser<RankPageSO>() {})
            .await()
    }

    /**
     * Message lists are keyed by group id. An entry stays until putCache replaces it, because
     * nothing in this object removes entries.
     */
    private val groupCache = HashMap<String, List<MsgItem>>()

    /**
     * The values are non-null lists, so a null result always means the group was never stored. For
     * example, after putCache("g1", list), getCache("g1") returns that same list reference and
     * getCache("g2") returns null.
     */
    fun getCache(groupId: String): List<MsgItem>? {
        if (groupCache.containsKey(groupId)) {
            return groupCache[groupId]
        }
        return null
    }

    /**
     * Replaces any earlier list for the group rather than merging with it. The list reference is
     * stored as given.
     */
    fun putCache(groupId: String, list: List<MsgItem>) {
        groupCache[groupId] = list
    }

    /**
     * A JSON POST whose body carries groupId and the message under the key "id". The server
     * replies with an RtmMsg, which the call returns.
     */
    suspend fun delGroupMsg(groupId: String, msgId: String): RtmMsg {
        return RxHttp.postJson(Api.DEL_GROUP_MSG)
            .add("groupId", groupId)
            .add("id", msgId)
            .toParser(object : LiveHouseParser<RtmMsg>() {})
            .await()
    }

    suspend fun getGroupDetail(id: String): ImGroupDetailSO {
        return RxHttp.get(Api.GET_GROUP_INFO + id)
            .toParser(object : LiveHouseParser<ImGroupDetailSO>() {})
            .await()
    }

    suspend fun getGroupBrief(id: String): ImGroupBriefSO {
        return RxHttp.get(Api.GET_GROUP_INFO_BRIEF + id)
            .toParser(object : LiveHouseParser<ImGroupBriefSO>() {})
            .await()
    }

    /**
     * The whole edit object is merged into the body with addAll. The updated ImGroupDetailSO comes
     * back so the caller can refresh its state from it.
     */
    suspend fun postGroupEdit(editVo: IMGroupEditVO): ImGroupDetailSO {
        return RxHttp.postJson(Api.POST_GROUP_EDIT)
            .addAll(editVo.toJsonStr())
            .toParser(object : LiveHouseParser<ImGroupDetailSO>() {})
            .await()
    }

    /**
     * postJson builds a JSON body, so the user id list goes as the single field "members". It is
     * not joined into a string as in getUsersBrief.
     */
    suspend fun postInviteGroup(groupId: String, userIds: List<Long>): ImGroupDetailSO {
        return RxHttp.postJson(Api.POST_GROUP_INVITE)
            .add("groupId", groupId)
            .add("members", userIds)
            .toParser(object : LiveHouseParser<ImGroupDetailSO>() {})
            .await()
    }

    /**
     * joinToString uses its default ", " separator, so the ids 1, 2 and 3 are sent as "1, 2, 3".
     * An empty list sends an empty string.
     */
    suspend fun getUsersBrief(ids: List<Long>): List<UserBriefSO> {
        return RxHttp.get(Api.GET_USERS_BRIEF)
            .add("ids", ids.joinToString())
            .toParser(object : LiveHouseParser<List<UserBriefSO>>() {})
            .await()
    }

    /**
     * Sends members the same way as postInviteGroup, but returns Unit instead of the group detail.
     */
    suspend fun kickGroupMember(groupId: String, userIds: List<Long>) {
        RxHttp.postJson(Api.POST_GROUP_KICK)
            .add("groupId", groupId)
            .add("members", userIds)
            .toParser(object : LiveHouseParser<Any>() {})
            .await()
    }

    /**
     * botId is nullable and is passed to add without a check.
     */
    suspend fun kickByBot(botId: Long?, groupId: String, member: Long) {
        RxHttp.postJson(Api.POST_GROUP_KICK_BY_BOT)
            .add("botId", botId)
            .add("groupId", groupId)
            .add("menber", member)
            .toParser(object : LiveHouseParser<Any>() {})
            .await()
    }

    /**
     * Sends both flags in every call, so to change one setting the caller must pass the current
     * value of the other.
     */
    suspend fun postSetMember(groupId: String, quiet: Boolean, top: Boolean) {
        RxHttp.postJson(Api.POST_GROUP_TOP)
            .add("groupId", groupId)
            .add("quiet", quiet)
            .add("top", top)
            .toParser(object : LiveHouseParser<Any>() {})
            .await()
    }

    suspend fun postQuitGroup(groupId: String) {
        RxHttp.postJson(Api.POST_GROUP_QUIT)
            .add("groupId", groupId)
            .toParser(object : LiveHouseParser<Any>() {})
            .await()
    }

    /**
     * Sends the new member id as "member" alongside the group id, and returns Unit.
     */
    suspend fun transferGroup(groupId: String, member: Long) {
        RxHttp.postJson(Api.POST_GROUP_TRANS)
            .add("groupId", groupId)
            .add("member", member)
            .toParser(object : LiveHouseParser<Any>() {})
            .await()
    }
}
