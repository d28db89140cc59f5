/*
 * Collects the app's server calls in one singleton. Each method builds an RxHttp request for an
 * Api endpoint, adds its parameters as query fields, path segments or a JSON body, and then does
 * one of two things: it awaits the parsed response inside a coroutine, or it returns the unawaited
 * IAwait for the caller to await or retry. Failures come back to callers as exceptions from await,
 * so nothing here catches errors. A few calls do extra work around the request: a toast after a
 * report, analytics events before creating a group or live house, and eventVM updates after
 * posting or deleting a comment. The only state held is the gift config cache and its next offset,
 * which only getGiftConfig reads and writes.
 */
package com.bribevex.common.repository

import com.hjq.toast.ToastUtils
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.logFirebase
import com.bribevex.common.ext.toJsonStr
import com.bribevex.data.FirebaseConstant
import com.bribevex.data.live.LiveToken
import com.bribevex.data.live.RtmMsg
import com.bribevex.data.network.api.Api
import com.bribevex.data.network.request.CreateDynamicRequestVO
import com.bribevex.data.network.request.CreateGroupVO
import com.bribevex.data.network.request.ImGroupDynamicVO
import com.bribevex.data.network.request.LinkMicTokenListVO
import com.bribevex.data.network.request.LogRequestVO
import com.bribevex.data.network.request.MediaScanVO
import com.bribevex.data.network.request.OssType
import com.bribevex.data.network.request.UserContactSynVO
import com.bribevex.data.network.response.ActivityMessageItemSO
import com.bribevex.data.network.response.ApiBotPageSO
import com.bribevex.data.network.response.ApiPageSO
import com.bribevex.data.network.response.ApiWorldSO
import com.bribevex.data.network.response.BlockSO
import com.bribevex.data.network.response.DiscoverVO
import com.bribevex.data.network.response.DynamicCommentVO
import com.bribevex.data.network.response.EmojiResultVO
import com.bribevex.data.network.response.FollowIDsVO
import com.bribevex.data.network.response.FollowStatusResult
import com.bribevex.data.network.response.FollowerItemSO
import com.bribevex.data.network.response.FollowerRecentCountSO
import com.bribevex.data.network.response.FollowersSO
import com.bribevex.data.network.response.Gif
import com.bribevex.data.network.response.GifListVO
import com.bribevex.data.network.response.GiftConfigSO
import com.bribevex.data.network.response.GroupSearchResult
import com.bribevex.data.network.response.HotTagSO
import com.bribevex.data.network.response.IMGroupListSO
import com.bribevex.data.network.response.ImGroupDetailSO
import com.bribevex.data.network.response.ImGroupDynamicCommentReplySO
import com.bribevex.data.network.response.ImGroupDynamicItemSO
import com.bribevex.data.network.response.ImGroupDynamicListSO
import com.bribevex.data.network.response.ImGroupNearbySO
import com.bribevex.data.network.response.InvitationUserSO
import com.bribevex.data.network.response.JoinSO
import com.bribevex.data.network.response.ListPageVO
import com.bribevex.data.network.response.ListVO
import com.bribevex.data.network.response.LiveHouseToken
import com.bribevex.data.network.response.MediaScanSO
import com.bribevex.data.network.response.MetaApplyUser
import com.bribevex.data.network.response.MetaInfoSO
import com.bribevex.data.network.response.OrderCreateSO
import com.bribevex.data.network.response.OssParamsResult
import com.bribevex.data.network.response.ProductItemSO
import com.bribevex.data.network.response.RegGroupSO
import com.bribevex.data.network.response.RobotsSO
import com.bribevex.data.network.response.ScoreResultSO
import com.bribevex.data.network.response.SearchItemSO
import com.bribevex.data.network.response.SimpleFieldSO
import com.bribevex.data.network.response.SocialPlatformListSO
import com.bribevex.data.network.response.UserBriefFollowSO
import com.bribevex.data.network.response.UserBriefListSO
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.network.response.UserContactPhoneSO
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.network.response.UserSearchResult
import com.bribevex.data.network.response.ValueSO
import com.bribevex.data.network.response.ValuesSO
import com.bribevex.data.network.response.VoiceHouseLikeListSO
import com.bribevex.data.network.response.VoiceLikeRankSO
import com.bribevex.data.network.response.VoiceSearchResult
import com.bribevex.data.network.response.VoiceToken
import com.bribevex.data.network.response.WorldSO
import com.bribevex.data.network.response.WorldTemplateSO
import com.bribevex.data.network.response.WorldToolFavSO
import com.bribevex.data.service.IRtmChannelHandler
import com.bribevex.data.service.WMServiceManager

import java.io.File

import rxhttp.IAwait
import rxhttp.await
import rxhttp.retry
import rxhttp.toHeaders
import rxhttp.toResponse
import rxhttp.wrapper.param.RxHttp

object CommonRepository {

    /**
     * A bare GET with no parameters whose HotTagSO result is handed back straight from await.
     */
    suspend fun getHotTags() = RxHttp.get(Api.GET_HOT_TAGS).toResponse<HotTagSO>().await()

    /**
     * The whole tags list goes in as a single tags parameter; how the list is rendered into the
     * query is left to RxHttp.
     */
    suspend fun joinParty(tags: List<String>) =
        RxHttp.get(Api.JOIN_PARTY).add("tags", tags)
            .toResponse<JoinSO>().await()

    suspend fun joinWorld() =
        RxHttp.get(Api.JOIN_WORLD).toResponse<JoinSO>().await()

    /**
     * offset defaults to 0L for the first page, but callers may pass null explicitly, and it is
     * added as given. Each call returns one ApiPageSO page of MetaApplyUser.
     */
    suspend fun getMetaApplyList(
        world: Long,
        offset: Long? = 0L
    ) = RxHttp.get(Api.GET_METAVERSE_APPLY_LIST)
        .add("world", world)
        .add("offset", offset)
        .toResponse<ApiPageSO<MetaApplyUser>>().await()

    /**
     * Unlike its neighbours this skips toResponse and awaits a plain Unit parse, so no result is
     * passed back; the function only returns once the call completes.
     */
    suspend fun inviteMetaverseLive(worldId: Long, uid: Long) {
        RxHttp.get(Api.META_INVITE_LIVE)
            .add("world", worldId)
            .add("user", uid)
            .await<Unit>()
    }

    /**
     * The duration is sent in a JSON body under the key value, and the parsed Unit result is
     * dropped.
     */
    suspend fun postDuration(duration: Long) {
        RxHttp.postJson(Api.POST_LIVE_DURATION)
            .add("value", duration)
            .toResponse<Unit>().await()
    }

    /**
     * groupId is nullable and is added as given, without a null check.
     */
    suspend fun enterGroupMetaverse(groupId: String?) =
        RxHttp.get(Api.ENTER_GROUP_METAVERSE)
            .add("groupId", groupId)
            .toResponse<MetaInfoSO>().await()

    suspend fun getMetaverseFavTools(offset: Long) =
        RxHttp.get(Api.GET_METAVERSE_MY_FAV)
            .add("offset", offset)
            .toResponse<ApiPageSO<WorldToolFavSO>>().await()

    /**
     * Removal sends its argument as one string field named data, while addMetaverseFav merges a
     * whole JSON object into the body.
     */
    suspend fun removeMetaverseFav(data: String) {
        RxHttp.postJson(Api.DEL_METAVERSE_FAV)
            .add("data", data)
            .toResponse<Unit>().await()
    }

    /**
     * addAll parses the json string into the body's top-level fields, so the caller must pass a
     * JSON object; the stored WorldToolFavSO comes back.
     */
    suspend fun addMetaverseFav(json: String) =
        RxHttp.postJson(Api.ADD_METAVERSE_FAV)
            .addAll(json)
            .toResponse<WorldToolFavSO>().await()

    suspend fun report(
        type: Int,
        target: String?,
        reason: String?,
        remark: String?,
        imageUrl: List<String>?,
        screenShot: String? = null
    ) {
        // Builds one JSON body. Each nullable field is added only when it is non-null, so absent
        // values are left out of the body rather than written in.
        val params = RxHttp.postJson(Api.POST_REPORT)
        target?.let {
            params.add("targetId", it)
        }
        reason?.let {
            params.add("reason", it)
        }
        remark?.let {
            params.add("remark", it)
        }
        // The list is added whole under imageUrl; only null is skipped, so an empty list is still
        // sent.
        imageUrl?.let {
            params.add("imageUrl", imageUrl)
        }
        screenShot?.let {
            params.add("screenShot", it)
        }
        // type is the one field every report carries.
        params.add("type", type)
        params.toResponse<Unit>().await()
        // Reached only after await returns, so a failed request throws past this line and no
        // success toast appears.
        ToastUtils.show("Reported successfully !")
    }

    /**
     * The report dialogs' form: reports objectId (with its second id) for reason and gives back the
     * reason that was reported.
     */
    suspend fun report(reason: String, repoterId: Long?, objectId: Any?, secondObjectId: String?, reportType: Int): String {
        // Calls the full report with no image list and no screenshot, so the toast comes from
        // there. objectId is turned into text with toString, and a null stays null. The reason is
        // returned only after that call completes.
        report(reportType, objectId?.toString(), reason, secondObjectId, null)
        return reason
    }

    /** A comment on a story, or a reply to one of its comments (rootId, replyId). */
    suspend fun commentDynamic(dynamicId: String, vo: CreateDynamicRequestVO): DynamicCommentVO =
        RxHttp.postJson(Api.POST_DYNAMIC_COMMENTS)
            .addAll(vo.toJsonStr())
            .add("id", dynamicId)
            .toResponse<DynamicCommentVO>().await()

    /**
     * Sends only the id. deleteDynamicComment uses the same endpoint but also sends the comment
     * text and raises an event.
     */
    suspend fun deleteComment(id: String?) {
        RxHttp.postJson(Api.POST_DELETE_COMMENT).add("id", id).toResponse<Unit>().await()
    }

    /**
     * Builds its body the same way as report and also carries secondId. It shows no toast. All
     * fields but type and target default to null, so callers usually pass just those two.
     */
    suspend fun punish(
        type: Int,
        target: String?,
        reason: String? = null,
        remark: String? = null,
        imageUrl: List<String>? = null,
        secondId: String? = null,
        screenShot: String? = null
    ) {
        // Only non-null values are added, the same as in report; type below is again always
        // present.
        val params = RxHttp.postJson(Api.POST_PUNISH)
        target?.let {
            params.add("targetId", it)
        }
        reason?.let {
            params.add("reason", it)
        }
        remark?.let {
            params.add("remark", it)
        }
        imageUrl?.let {
            params.add("imageUrl", imageUrl)
        }
        screenShot?.let {
            params.add("screenShot", it)
        }
        // secondId exists only in punish and has no counterpart in report.
        secondId?.let {
            params.add("secondId", it)
        }
        params.add("type", type)
        params.toResponse<Unit>().await()
    }

    /**
     * The whole LogRequestVO is serialized with toJsonStr and merged into the body as top-level
     * fields.
     */
    suspend fun postLog(log: LogRequestVO) {
        RxHttp.postJson(Api.POST_LOG)
            .addAll(log.toJsonStr())
            .toResponse<Unit>().await()
    }

    /**
     * The OssType value is added as a query parameter; how it is rendered is left to RxHttp's
     * conversion.
     */
    suspend fun getUploadParams(type: OssType) =
        RxHttp.get(Api.GET_UPLOAD_PARAMS)
            .add("type", type)
            .toResponse<OssParamsResult>().await()

    /**
     * Sends a multipart form to an absolute url rather than an Api path. The file at path goes
     * under the part name file and each map entry becomes a form field. toHeaders means the caller
     * gets back only the response headers, never a body.
     */
    suspend fun uploadFile(url: String, map: HashMap<String, String>, path: String) =
        RxHttp.postForm(url)
            .addFile("file", File(path))
            .addAll(map)
            .setMultiForm()
            .toHeaders()
            .await()

    /**
     * The dynamic is serialized with toJsonStr and merged into the body; the created item is
     * parsed as ImGroupDynamicItemSO.
     */
    suspend fun postDynamic(dynamic: ImGroupDynamicVO) =
        RxHttp.postJson(Api.POST_GROUP_DYNAMIC)
            .addAll(dynamic.toJsonStr())
            .toResponse<ImGroupDynamicItemSO>().await()

    /**
     * Story list and follow feed share the ImGroupDynamicListSO shape and differ only by endpoint;
     * offset pages through each one.
     */
    suspend fun getStoryList(offset: Long) =
        RxHttp.get(Api.GET_STORY)
            .add("offset", offset)
            .toResponse<ImGroupDynamicListSO>().await()

    suspend fun getFollowFeed(offset: Long) =
        RxHttp.get(Api.GET_FOLLOW_FEED)
            .add("offset", offset)
            .toResponse<ImGroupDynamicListSO>().await()

    /**
     * The uid is appended straight onto the endpoint path; for uid 42 the path is USER_INFO_OTHER
     * followed by 42.
     */
    suspend fun getUserInfo(uid: Long) =
        RxHttp.get(Api.USER_INFO_OTHER + uid).toResponse<UserInfoVO>().await()

    suspend fun getNearbyGroup() =
        RxHttp.get(Api.GET_NEARBY_GROUP).toResponse<ImGroupNearbySO>().await()

    /**
     * The MediaScanVO is serialized into the body, and the scan verdict comes back as MediaScanSO.
     */
    suspend fun scanMedia(mediaScanVO: MediaScanVO) =
        RxHttp.postJson(Api.POST_MEDIA_SCAN)
            .addAll(mediaScanVO.toJsonStr())
            .toResponse<MediaScanSO>().await()

    /**
     * This call is not suspend and never awaits: it returns the IAwait, so the caller decides
     * when, or whether, to await it.
     */
    fun getUserBrief(uid: Long) =
        RxHttp.get(Api.GET_USER_BRIEF + uid)
            .toResponse<UserBriefFollowSO>()

    suspend fun getGroupDetail(id: String) =
        RxHttp.get(Api.GET_GROUP_INFO + id).toResponse<ImGroupDetailSO>().await()

    /**
     * groupId and offset are always added, and the offset defaults to the first page. keyword is
     * added only when non-null, so a null keyword lists members without a filter.
     */
    suspend fun getGroupMembers(
        groupId: String,
        offset: Long? = 0L,
        keyword: String? = null
    ): UserBriefListSO {
        val request = RxHttp.get(Api.GET_GROUP_MEMBER)
            .add("groupId", groupId)
            .add("offset", offset)
        keyword?.let { request.add("keyword", it) }
        return request.toResponse<UserBriefListSO>().await()
    }

    suspend fun createGroup(params: CreateGroupVO): ImGroupDetailSO {
        // The analytics event is logged before the request, so it is recorded even when creation
        // then fails.
        logFirebase(FirebaseConstant.lh_create_livehouse)
        return RxHttp.postJson(Api.POST_CREATE_GROUP)
            .addAll(params.toJsonStr())
            .toResponse<ImGroupDetailSO>().await()
    }

    /**
     * Follow and unfollow put the uid in the path and both return the updated FollowerItemSO.
     */
    suspend fun follow(uid: Long) =
        RxHttp.postJson(Api.POST_FOLLOW + uid).toResponse<FollowerItemSO>().await()

    suspend fun unFollow(uid: Long) =
        RxHttp.postJson(Api.POST_UNFOLLOW + uid).toResponse<FollowerItemSO>().await()

    /**
     * The four like and unlike calls below send a single nullable id and differ only by endpoint.
     */
    suspend fun like(id: String?) {
        RxHttp.postJson(Api.POST_LIKE).add("id", id).toResponse<Unit>().await()
    }

    suspend fun unLike(id: String?) {
        RxHttp.postJson(Api.POST_UNLIKE).add("id", id).toResponse<Unit>().await()
    }

    suspend fun likeComment(id: String?) {
        RxHttp.postJson(Api.POST_LIKE_DYNAMIC_COMMENT).add("id", id).toResponse<Unit>().await()
    }

    suspend fun unlikeComment(id: String?) {
        RxHttp.postJson(Api.POST_UNLIKE_DYNAMIC_COMMENT).add("id", id).toResponse<Unit>().await()
    }

    /**
     * Like, unlike and delete for comment replies all send the same three nullable fields:
     * commentId, content and replyId.
     */
    suspend fun likeCommentReply(commentId: String?, content: String?, replyId: Long?) {
        RxHttp.postJson(Api.POST_LIKE_COMMENT_REPLY)
            .add("commentId", commentId)
            .add("content", content)
            .add("replyId", replyId)
            .toResponse<Unit>().await()
    }

    suspend fun unlikeCommentReply(commentId: String?, content: String?, replyId: Long?) {
        RxHttp.postJson(Api.POST_UNLIKE_COMMENT_REPLY)
            .add("commentId", commentId)
            .add("content", content)
            .add("replyId", replyId)
            .toResponse<Unit>().await()
    }

    suspend fun deleteCommentReply(commentId: String?, content: String?, replyId: Long?) {
        RxHttp.postJson(Api.POST_DELETE_COMMENT_REPLY)
            .add("commentId", commentId)
            .add("content", content)
            .add("replyId", replyId)
            .toResponse<Unit>().await()
    }

    /**
     * The uid goes into the path, and the result is parsed as a VoiceToken.
     */
    suspend fun getVoiceId(uid: Long) =
        RxHttp.get(Api.GET_VOICE_ID + uid).toResponse<VoiceToken>().await()

    /**
     * Every parameter is optional, and each is added only when non-null.
     */
    suspend fun getFriends(
        offset: Long?,
        userId: Long? = null,
        keyword: String? = null,
        groupId: String? = null
    ): FollowersSO {
        val request = RxHttp.get(Api.GET_FRIENDS)
        offset?.let { request.add("offset", it) }
        userId?.let { request.add("userId", it) }
        // groupId is sent under the name neGroupId.
        groupId?.let { request.add("neGroupId", it) }
        keyword?.let { request.add("keyword", it) }
        return request.toResponse<FollowersSO>().await()
    }

    suspend fun getUnreadFollowers() =
        RxHttp.get(Api.GET_UNREAD_FOLLOWERS).toResponse<FollowerRecentCountSO>().await()

    suspend fun getRobots(groupId: String? = null): RobotsSO {
        // offset is fixed at 0, so this call only ever asks for the first page; groupId is added
        // only when given.
        val request = RxHttp.get(Api.GET_ROBOT_CONFIG).add("offset", 0)
        groupId?.let { request.add("groupId", it) }
        return request.toResponse<RobotsSO>().await()
    }

    /**
     * Unlike getFriends, neGroupId is added even when it is null.
     */
    suspend fun getShareFriends(neGroupId: String? = null, offset: Long) =
        RxHttp.get(Api.GET_ALL_FRIENDS)
            .add("neGroupId", neGroupId)
            .add("offset", offset)
            .toResponse<FollowersSO>().await()

    /**
     * retry(3, 30000) makes the await retry a failed call up to three more times, 30000 ms apart,
     * before the exception reaches the caller.
     */
    suspend fun getFollowIds() =
        RxHttp.get(Api.GET_FOLLOW_IDS)
            .toResponse<FollowIDsVO>()
            .retry(3, 30000)
            .await()

    /**
     * Returns the IAwait with retry already attached, so each await the caller makes gets up to
     * three retries 10000 ms apart. houseId is appended to the path.
     */
    fun getRtcToken(houseId: Long) =
        RxHttp.get(Api.GET_LIVE_HOUSE_TOKEN + houseId)
            .toResponse<LiveHouseToken>()
            .retry(3, 10000)

    /**
     * The response is a bare list of InvitationUserSO with no page wrapper. invite is sent as a
     * boolean query field.
     */
    suspend fun getInviteList(houseId: Long, invite: Boolean) =
        RxHttp.get(Api.GET_INVITE_USERS)
            .add("houseId", houseId)
            .add("invite", invite)
            .toResponse<List<InvitationUserSO>>().await()

    /**
     * Not suspend: each call builds a new IAwait with up to three retries 10000 ms apart, to be
     * awaited by the caller.
     */
    fun getRtmToken() =
        RxHttp.get(Api.GET_RTM_TOKEN)
            .toResponse<LiveToken>()
            .retry(3, 10000)

    // The property form RtmService uses.
    @get:JvmName("rtmToken")
    val rtmToken get() = getRtmToken()

    /**
     * target is sent together with groupId, and the result is a list of brief users.
     */
    suspend fun getGroupInviteFollows(groupId: String, target: Long) =
        RxHttp.get(Api.GET_GROUP_INVITE_FOLLOWS)
            .add("groupId", groupId)
            .add("target", target)
            .toResponse<UserBriefListSO>().await()

    /**
     * Returns a bare list of DiscoverVO.
     */
    suspend fun getDiscoverSpread() =
        RxHttp.get(Api.GET_DISCOVER_SPREAD).toResponse<List<DiscoverVO>>().await()

    /**
     * Sent as a GET with both ids in the query; no body is returned.
     */
    suspend fun shareVoice(houseId: Long, userId: Long) {
        RxHttp.get(Api.GET_SHARE_VOICE)
            .add("houseId", houseId)
            .add("userId", userId)
            .toResponse<Unit>().await()
    }

    suspend fun shareWorld(worldId: Long, userId: Long) {
    }

    /**
     * online is sent together with the house and user ids.
     */
    suspend fun getInvite(houseId: Long, userId: Long, online: Boolean) {
        RxHttp.get(Api.GET_INVITE)
            .add("houseId", houseId)
            .add("userId", userId)
            .add("online", online)
            .toResponse<Unit>().await()
    }

    /**
     * The code comes back in the single field of SimpleFieldSO.
     */
    suspend fun inviteMetaverse(worldId: Long, invitor: Long, online: Boolean) =
        RxHttp.get(Api.METAVERSE_SHARE_CODE)
            .add("worldId", worldId)
            .add("invitor", invitor)
            .add("online", online)
            .toResponse<SimpleFieldSO>().await()

    suspend fun shareMetaverse(worldId: Long, id: Long) {
        // id comes before worldId in the path: id 7 and worldId 42 give GET_METAVERSE_SHARE
        // followed by 7/42.
        RxHttp.get("${Api.GET_METAVERSE_SHARE}${id}/${worldId}").toResponse<Unit>().await()
    }

    suspend fun pushToken(token: String) {
        // When the account service reports no login, the function returns without a request, so no
        // token is stored for a logged-out user.
        if (WMServiceManager.getAccountService().isLogin())
            RxHttp.postJson(Api.POST_PUSH_FB_TOKEN)
                .add("token", token)
                .toResponse<Unit>().await()
    }

    /**
     * Two endpoints with the same paging and result type; the refresh variant differs only in its
     * path.
     */
    suspend fun getMySessionList(offset: Long) =
        RxHttp.get(Api.GET_MY_SESSION_LIST)
            .add("offset", offset)
            .toResponse<IMGroupListSO>().await()

    suspend fun getMySessionListRefresh(offset: Long) =
        RxHttp.get(Api.GET_MY_SESSION_LIST_REFRESH)
            .add("offset", offset)
            .toResponse<IMGroupListSO>().await()

    /**
     * userId is nullable and is added as given.
     */
    suspend fun getUserGroupList(userId: Long?, offset: Long) =
        RxHttp.get(Api.GET_USER_GROUP_LIST)
            .add("userId", userId)
            .add("offset", offset)
            .toResponse<IMGroupListSO>().await()

    /**
     * Sends the whole UserInfoVO as the body and returns the server's updated copy.
     */
    suspend fun updateUserInfo(userInfo: UserInfoVO) =
        RxHttp.postJson(Api.UPDATE_USER_INFO)
            .addAll(userInfo.toJsonStr())
            .toResponse<UserInfoVO>().await()

    /**
     * Not suspend. The RTM join and the callback both run inside the block handed to launchNet,
     * together with the showLoading flag.
     */
    fun joinGroup(
        groupId: String,
        userIds: List<Long>? = null,
        showLoading: Boolean? = true,
        onSuccess: ((IRtmChannelHandler) -> Unit)? = null
    ) {
        launchNet(showLoading) {
            // Join the group's RTM channel and hand the channel handler to the caller
            val handler = WMServiceManager.getRtmService().joinGroup(groupId, userIds)
            // onSuccess only runs if joinGroup returns without throwing; a failed join never
            // reaches the callback.
            onSuccess?.invoke(handler)
        }
    }

    /**
     * The share code is returned in SimpleFieldSO.
     */
    suspend fun getShareCode(groupId: String) =
        RxHttp.get(Api.GET_GROUP_SHARE_CODE)
            .add("groupId", groupId)
            .toResponse<SimpleFieldSO>().await()

    suspend fun getPlatformConfig() =
        RxHttp.get(Api.GET_PLATFORM_CONFIG).toResponse<SocialPlatformListSO>().await()

    /**
     * platformName defaults to null and is added even then.
     */
    suspend fun setPlatformConfig(platform: String, platformName: String? = null) {
        RxHttp.postJson(Api.POST_PLATFORM_CONFIG)
            .add("platform", platform)
            .add("platformName", platformName)
            .toResponse<Unit>().await()
    }

    suspend fun blockUser(id: Long) {
        // Blocking sends a single id, but unblocking wraps the id in a one-element array under
        // ids.
        RxHttp.postJson(Api.POST_BLOCK_USER).add("id", id).toResponse<Unit>().await()
    }

    suspend fun unblockUser(id: Long) {
        RxHttp.postJson(Api.POST_UNBLOCK_USER).add("ids", arrayOf(id)).toResponse<Unit>().await()
    }

    /**
     * online is sent together with the user and group ids.
     */
    suspend fun shareGroup(userId: Long, groupId: String, online: Boolean) {
        RxHttp.get(Api.GET_GROUP_SHARE)
            .add("userId", userId)
            .add("groupId", groupId)
            .add("online", online)
            .toResponse<Unit>().await()
    }

    /**
     * Each page of activity messages is an ApiPageSO of ActivityMessageItemSO.
     */
    suspend fun getActivityList(offset: Long) =
        RxHttp.get(Api.GET_ACTIVITY)
            .add("offset", offset)
            .toResponse<ApiPageSO<ActivityMessageItemSO>>().await()

    /**
     * Replies are paged per commentId.
     */
    suspend fun getCommentsReplyList(offset: Long, commentId: String) =
        RxHttp.get(Api.GET_DYNAMIC_COMMENTS_REPLY)
            .add("offset", offset)
            .add("commentId", commentId)
            .toResponse<ApiPageSO<ImGroupDynamicCommentReplySO>>().await()

    /**
     * Comments are paged per dynamicId.
     */
    suspend fun getDynamicComments(dynamicId: String, offset: Long) =
        RxHttp.get(Api.GET_DYNAMIC_COMMENTS)
            .add("dynamicId", dynamicId)
            .add("offset", offset)
            .toResponse<ApiPageSO<DynamicCommentVO>>().await()

    /**
     * Uses the same endpoint as commentDynamic but sends only the id and the comment text.
     */
    suspend fun postDynamicComment(dynamicId: String, comment: String) =
        RxHttp.postJson(Api.POST_DYNAMIC_COMMENTS)
            .add("id", dynamicId)
            .add("comment", comment)
            .toResponse<DynamicCommentVO>().await()
            .apply {
                // The event fires only after await returns, and it carries the created comment
                // itself.
                eventVM.onPostDynamicComment.setValue(this)
            }

    /**
     * replyId defaults to null for a direct reply to the comment, and it is added even when null.
     */
    suspend fun postCommentReply(
        commentId: String,
        content: String,
        replyId: Long? = null
    ) = RxHttp.postJson(Api.POST_COMMENT_REPLY)
        .add("commentId", commentId)
        .add("content", content)
        .add("replyId", replyId)
        .toResponse<ImGroupDynamicCommentReplySO>().await()

    suspend fun deleteDynamicComment(id: String, comment: String, dynamicId: String) {
        RxHttp.postJson(Api.POST_DELETE_COMMENT)
            .add("id", id)
            .add("comment", comment)
            .toResponse<Unit>().await()
        // The event carries the dynamicId rather than the deleted comment's id, and it fires only
        // after the delete succeeds.
        eventVM.onDeleteComment.setValue(dynamicId)
    }

    suspend fun getActivityUnread() =
        RxHttp.get(Api.GET_ACTIVITY_UNREAD).toResponse<SimpleFieldSO>().await()

    suspend fun getSearch(keywords: String?): SearchItemSO {
        val request = RxHttp.get(Api.GET_SEARCH)
        // A null keywords is left out, so the search then runs without any terms.
        keywords?.let { request.add("keywords", it) }
        return request.toResponse<SearchItemSO>().await()
    }

    suspend fun searchUser(keywords: String?, offset: Long? = 0L): UserSearchResult {
        val request = RxHttp.get(Api.GET_SEARCH_USER)
        keywords?.let { request.add("keywords", it) }
        // Across the three searches below, offset is always added and keywords only when non-null.
        request.add("offset", offset)
        return request.toResponse<UserSearchResult>().await()
    }

    suspend fun searchGroup(keywords: String?, offset: Long? = 0L): GroupSearchResult {
        val request = RxHttp.get(Api.GET_SEARCH_GROUP)
        keywords?.let { request.add("keywords", it) }
        request.add("offset", offset)
        return request.toResponse<GroupSearchResult>().await()
    }

    suspend fun searchVoice(keywords: String?, offset: Long? = 0L): VoiceSearchResult {
        val request = RxHttp.get(Api.GET_SEARCH_VOICE)
        keywords?.let { request.add("keywords", it) }
        request.add("offset", offset)
        return request.toResponse<VoiceSearchResult>().await()
    }

    /**
     * days sets the window that the score covers; user and group scores share ScoreResultSO.
     */
    suspend fun getUserScore(userId: Long, days: Int) =
        RxHttp.get(Api.GET_USER_SCORE)
            .add("userId", userId)
            .add("days", days)
            .toResponse<ScoreResultSO>().await()

    suspend fun getGroupScore(groupId: String, days: Int) =
        RxHttp.get(Api.GET_GROUP_SCORE)
            .add("groupId", groupId)
            .add("days", days)
            .toResponse<ScoreResultSO>().await()

    /**
     * minutes is sent as a plain Int, and groupUnMute takes no duration.
     */
    suspend fun groupMute(groupId: String, memberId: Long, minutes: Int) {
        RxHttp.postJson(Api.POST_GROUP_MUTE)
            .add("groupId", groupId)
            .add("memberId", memberId)
            .add("minutes", minutes)
            .toResponse<Unit>().await()
    }

    suspend fun groupUnMute(groupId: String, memberId: Long) {
        RxHttp.postJson(Api.POST_GROUP_UNMUTE)
            .add("groupId", groupId)
            .add("memberId", memberId)
            .toResponse<Unit>().await()
    }

    /**
     * members is always added, even when null; botId is added only when given.
     */
    suspend fun setGroupAdmin(groupId: String, members: List<Long>? = null, botId: Long? = null) {
        val request = RxHttp.postJson(Api.POST_GROUP_SET_ADMIN)
            .add("groupId", groupId)
            .add("members", members)
        botId?.let { request.add("botId", it) }
        request.toResponse<Unit>().await()
    }

    /**
     * The general heartbeat takes no parameters, and the live heartbeat adds the houseId.
     */
    suspend fun heartBeat() {
        RxHttp.get(Api.GET_HEART_BEAT).toResponse<Unit>().await()
    }

    suspend fun liveHeartBeat(houseId: Long) {
        RxHttp.get(Api.GET_LIVE_HEART_BEAT)
            .add("houseId", houseId)
            .toResponse<Unit>().await()
    }

    /**
     * Sets the group's number id and returns the updated ImGroupDetailSO.
     */
    suspend fun editGroupId(groupId: String, numberId: String) =
        RxHttp.postJson(Api.POST_GROUP_EDIT_ID)
            .add("id", groupId)
            .add("numberId", numberId)
            .toResponse<ImGroupDetailSO>().await()

    suspend fun exitVoice(houseId: Long, order: Int? = null) {
        // A houseId of -1L returns at once with no request.
        if (houseId == -1L) return
        // Sent with PUT; order is added only when given.
        val request = RxHttp.putJson(Api.PUT_VOICE_EXIT).add("houseId", houseId)
        order?.let { request.add("order", it) }
        request.toResponse<Unit>().await()
    }

    fun createLiveHouse(
        type: Int? = 1,
        tag: String? = null,
        topic: String? = null,
        groupId: String? = null
    ): IAwait<LiveHouseToken> {
        // Logged when the request is built, not when it is awaited, so an IAwait that is never
        // awaited still records the event.
        logFirebase(FirebaseConstant.lh_create_livevoice)
        val params = RxHttp.postJson(Api.CREATE_LIVE_HOUSE).add("type", type)
        topic?.let { params.add("topic", it) }
        // Only a non-blank tag is sent, as a one-element list under tags: "music" becomes
        // ["music"], while null, empty or spaces-only add nothing.
        if (tag.isNullOrBlank().not()) {
            params.add("tags", listOf(tag))
        }
        groupId?.let { params.add("groupId", it) }
        // Returns the unawaited IAwait, so the caller picks when to await and whether to add
        // retry.
        return params.toResponse<LiveHouseToken>()
    }

    /**
     * targetId is added even when null, and the await retries a failure up to three more times,
     * 10000 ms apart.
     */
    suspend fun finishRegInvite(type: Int, inviteUserId: Long, targetId: String? = null) {
        RxHttp.get(Api.GET_REG_INVITE)
            .add("type", type)
            .add("inviteUserId", inviteUserId)
            .add("targetId", targetId)
            .toResponse<Unit>()
            .retry(3, 10000)
            .await()
    }

    /**
     * Both calls send the tags under values and differ in endpoint and result type.
     */
    suspend fun getOfficialGroupByTag(tags: List<String>) =
        RxHttp.postJson(Api.POST_OFFICE_GROUP)
            .add("values", tags)
            .toResponse<ValuesSO>().await()

    suspend fun getRegisterGroupByTag(tags: List<String>) =
        RxHttp.postJson(Api.POST_GROUP_FOR_REGISTER)
            .add("values", tags)
            .toResponse<ListVO<RegGroupSO>>().await()

    /**
     * state is sent with PUT as a boolean.
     */
    suspend fun putLiveState(houseId: Long, state: Boolean) {
        RxHttp.putJson(Api.PUT_LIVE_STATE)
            .add("houseId", houseId)
            .add("state", state)
            .toResponse<Unit>().await()
    }

    suspend fun getWelcomeGroup() = RxHttp.get(Api.GET_WELCOME_GROUP).toResponse<SimpleFieldSO>().await()

    /**
     * Both strings go into the body as given.
     */
    suspend fun postApiFailResponse(url: String, responseData: String) {
        RxHttp.postJson(Api.POST_LOG_FAIL)
            .add("url", url)
            .add("responseData", responseData)
            .toResponse<Unit>().await()
    }

    /**
     * houseId goes into the path, and the Long result is wrapped in ValueSO.
     */
    suspend fun acceptLink(houseId: Long) =
        RxHttp.putJson(Api.PUT_LINK_ACCEPT + houseId).toResponse<ValueSO<Long>>().await()

    suspend fun putLinkSwitch(value: Boolean) {
        RxHttp.putJson(Api.LINK_SWITCH).add("value", value).toResponse<Unit>().await()
    }

    /**
     * The same LINK_SWITCH path is written with PUT and read with GET; the read appends /houseId,
     * so houseId 42 gives LINK_SWITCH/42.
     */
    suspend fun getLinkSwitch(houseId: Long) =
        RxHttp.get("${Api.LINK_SWITCH}/$houseId").toResponse<ValueSO<Boolean>>().await()

    /**
     * The uid goes into the path, and the call is made with PUT.
     */
    suspend fun linkInvitePush(uid: Long) {
        RxHttp.putJson(Api.PUT_LINK_INVITE_PUSH + uid).toResponse<Unit>().await()
    }

    suspend fun linkRandomMatch() =
        RxHttp.get(Api.GET_LINK_RANDOM_MATCH).toResponse<SimpleFieldSO>().await()

    /**
     * Pages of recommended users come back as ListPageVO of UserBriefSO.
     */
    suspend fun getLinkRecommendList(offset: Long) =
        RxHttp.get(Api.GET_LINK_RECOMMEND_USERS)
            .add("offset", offset)
            .toResponse<ListPageVO<UserBriefSO>>().await()

    /**
     * The whole LinkMicTokenListVO is merged into the body, and the tokens come back as a ListVO
     * of strings.
     */
    suspend fun getLinkToken(values: LinkMicTokenListVO) =
        RxHttp.postJson(Api.POST_LINK_TOKEN)
            .addAll(values.toJsonStr())
            .toResponse<ListVO<String>>().await()

    /**
     * Cancelling a link uses PUT, while cancelling a match uses GET; neither returns a value.
     */
    suspend fun cancelLink() {
        RxHttp.putJson(Api.PUT_LINK_CANCEL).toResponse<Unit>().await()
    }

    suspend fun cancelLinkMatch() {
        RxHttp.get(Api.GET_LINK_CANCEL_MATCH).toResponse<Unit>().await()
    }

    /**
     * Reads the like counts for one house.
     */
    suspend fun getVoiceLikeNumber(houseId: Long) =
        RxHttp.get(Api.GET_VOICE_LIKE_NUMBER)
            .add("houseId", houseId)
            .toResponse<VoiceHouseLikeListSO>().await()

    /**
     * likeNum is sent as a Long together with the house and user ids.
     */
    suspend fun voiceLike(houseId: Long, likeNum: Long, userId: Long) {
        RxHttp.postJson(Api.POST_VOICE_LIKE)
            .add("houseId", houseId)
            .add("likeNum", likeNum)
            .add("userId", userId)
            .toResponse<Unit>().await()
    }

    /**
     * The rank is paged by offset within one house.
     */
    suspend fun getVoiceLikeRank(houseId: Long, offset: Long) =
        RxHttp.get(Api.GET_VOICE_LIKE_RANK)
            .add("houseId", houseId)
            .add("offset", offset)
            .toResponse<VoiceLikeRankSO>().await()

    suspend fun postShareScreen(houseId: Long, on: Boolean) {
        // The flag only picks the endpoint; on and off send the same body, with houseId alone.
        val request = if (on) Api.POST_VOICE_SHARE_ON else Api.POST_VOICE_SHARE_OFF
        RxHttp.postJson(request)
            .add("houseId", houseId)
            .toResponse<Unit>().await()
    }

    suspend fun postEndWebShare(houseId: Long?) {
        // A null houseId returns with no request.
        houseId ?: return
        RxHttp.postJson(Api.POST_WEB_SHARE_OFF).add("houseId", houseId).toResponse<Unit>().await()
    }

    /**
     * The code is sent together with the houseId to start sharing to the web.
     */
    suspend fun postShareScreenWeb(houseId: Long, code: String) {
        RxHttp.postJson(Api.POST_VOIC_SHARE_PC)
            .add("houseId", houseId)
            .add("code", code)
            .toResponse<Unit>().await()
    }

    /**
     * The scanned code is sent as the only field.
     */
    suspend fun postWebLogin(code: String) {
        RxHttp.postJson(Api.POST_QR_LOGIN).add("code", code).toResponse<Unit>().await()
    }

    /**
     * The short link comes back in SimpleFieldSO.
     */
    suspend fun postShortLink(data: String) =
        RxHttp.postJson(Api.POST_SHORT_LINK).add("data", data).toResponse<SimpleFieldSO>().await()

    /**
     * Sent with PUT, with both ids in the body.
     */
    suspend fun linkHouseToGroup(groupId: String, houseId: Long) {
        RxHttp.putJson(Api.PUT_UPDATE_GROUP_ID)
            .add("groupId", groupId)
            .add("houseId", houseId)
            .toResponse<Unit>().await()
    }

    /**
     * keyword is added even when null, and offset defaults to the first page.
     */
    suspend fun getLiveTags(keyword: String?, offset: Long? = 0L) =
        RxHttp.get(Api.GET_LIVE_TAGS)
            .add("keyword", keyword)
            .add("offset", offset)
            .toResponse<ApiPageSO<String>>().await()

    suspend fun delEmoji(ids: Array<String>) {
        // The ids array is sent under one key; addEmoji below instead merges the whole Gif into
        // the body.
        RxHttp.postJson(Api.POST_DEL_EMOJI).add("ids", ids).toResponse<Unit>().await()
    }

    suspend fun addEmoji(gif: Gif) {
        RxHttp.postJson(Api.POST_ADD_EMOJI).addAll(gif.toJsonStr()).toResponse<Unit>().await()
    }

    /**
     * Pages of the user's saved GIFs come back as GifListVO.
     */
    suspend fun getUserEmojiList(offset: Long) =
        RxHttp.get(Api.GET_USER_EMOJIS).add("offset", offset).toResponse<GifListVO>().await()

    /**
     * The host comes from the system property gif.domain when it is set, otherwise from the
     * built-in default. pos is passed through as given, and limit defaults to 20.
     */
    suspend fun getEmojiTrending(pos: String?, limit: Int? = 20) =
        RxHttp.get(System.getProperty("gif.domain", "https://g.tenor.com") + "/v1/trending")
            .add("key", "YOUR_TENOR_API_KEY")
            .add("contentfilter", "high")
            .add("pos", pos)
            .add("limit", limit!!)
            .toResponse<EmojiResultVO>().await()

    /**
     * Builds the same request as getEmojiTrending on the search path, with key added as the query
     * q.
     */
    suspend fun searchEmoji(key: String, pos: String?, limit: Int? = 20) =
        RxHttp.get(System.getProperty("gif.domain", "https://g.tenor.com") + "/v1/search")
            .add("key", "YOUR_TENOR_API_KEY")
            .add("contentfilter", "high")
            .add("q", key)
            .add("pos", pos)
            .add("limit", limit!!)
            .toResponse<EmojiResultVO>().await()

    /**
     * The url is sent under the key data.
     */
    suspend fun uploadFont(url: String) {
        RxHttp.postJson(Api.POST_FONT).add("data", url).toResponse<Unit>().await()
    }

    /**
     * On failure the await retries up to two more times, 30000 ms apart.
     */
    suspend fun getBlockInfo() =
        RxHttp.get(Api.GET_BLOCK_INFO)
            .toResponse<BlockSO>()
            .retry(2, 30000)
            .await()

    /**
     * templateId is added even when null.
     */
    suspend fun enterMyMetaverse(templateId: String? = null) =
        RxHttp.get(Api.GET_ENTER_MY_METAVERSE)
            .add("templateId", templateId)
            .toResponse<ApiWorldSO>().await()

    suspend fun enterMetaverse(id: Long, code: String? = null): ApiWorldSO {
        // The id always starts the path, and a code is appended as a query string. id 42 with code
        // ab gives GET_METAVERSE_DETAIL followed by 42?code=ab; with no code it is just 42.
        val extra = StringBuilder(id.toString())
        code?.let {
            extra.append("?code=$it")
        }
        return RxHttp.get(Api.GET_METAVERSE_DETAIL + extra.toString()).toResponse<ApiWorldSO>().await()
    }

    /**
     * The id goes into the path, and the result has the same ApiWorldSO shape as enterMetaverse.
     */
    suspend fun getMetaverseBrief(id: Long) =
        RxHttp.get(Api.GET_METAVERSE_BRIEF + id).toResponse<ApiWorldSO>().await()

    /**
     * Sent with PUT, with both ids in the body.
     */
    suspend fun setLiveAdmin(houseId: Long, userId: Long) {
        RxHttp.putJson(Api.SET_ADMIN)
            .add("houseId", houseId)
            .add("userId", userId)
            .toResponse<Unit>().await()
    }

    /**
     * 恢复手机联系人
     */
    suspend fun getContacts() =
        RxHttp.get(Api.GET_USER_CONTACT).toResponse<UserContactPhoneSO>().await()

    /**
     * 同步手机联系人
     */
    suspend fun postContacts(user: UserContactSynVO) {
        // The whole UserContactSynVO is serialized and merged into the body.
        RxHttp.postJson(Api.POST_CONTACT_SYNC).addAll(user.toJsonStr()).toResponse<Unit>().await()
    }

    /**
     * Voice and metaverse messages are synced the same way and differ only by endpoint; each
     * returns an ApiBotPageSO.
     */
    suspend fun syncVoiceMsg(msg: RtmMsg) =
        RxHttp.postJson(Api.POST_SYNC_VOICE_MSG).addAll(msg.toJsonStr()).toResponse<ApiBotPageSO>().await()

    suspend fun syncMetaMsg(msg: RtmMsg) =
        RxHttp.postJson(Api.POST_SYNC_METAVERSE_MSG).addAll(msg.toJsonStr()).toResponse<ApiBotPageSO>().await()

    suspend fun getFollowStatus(ids: List<Long>): FollowStatusResult {
        val sb = StringBuilder()
        // Joins the ids with commas and no trailing comma: [3, 5, 8] becomes 3,5,8.
        ids.forEachIndexed { i, value ->
            sb.append(value)
            if (i != ids.size - 1) {
                sb.append(",")
            }
        }
        return RxHttp.get(Api.GET_FOLLOW_MULTI_STATUS)
            .add("ids", sb)
            .toResponse<FollowStatusResult>().await()
    }

    /**
     * 保存元宇宙
     */
    suspend fun saveMetaTemplate(
        image: String,
        name: String,
        replaceId: String,
        worldId: Long
    ) =
        RxHttp.postJson(Api.SAVE_META_TEMPLATE)
            .add("image", image)
            .add("name", name)
            .add("replaceId", replaceId)
            .add("worldId", worldId)
            .toResponse<WorldTemplateSO>().await()

    /**
     * 获取新建模版
     */
    suspend fun getSysMetaTemplateList(offset: Long? = 0L) =
        RxHttp.get(Api.GET_META_SYS_TEMPLATE)
            .add("offset", offset)
            .toResponse<ApiPageSO<WorldTemplateSO>>().await()

    /**
     * 修改元宇宙默认模版，转元宇宙模版。
     */
    suspend fun turnIntoMeta(houseId: Long, templateId: String) =
        RxHttp.get(Api.VOICE_TO_META)
            .add("houseId", houseId)
            .add("templateId", templateId)
            .toResponse<WorldSO>().await()

    /**
     * The product list comes back as ApiPageSO of ProductItemSO.
     */
    suspend fun getProductList() =
        RxHttp.get(Api.GET_PRODUCT_LIST).toResponse<ApiPageSO<ProductItemSO>>().await()

    /**
     * Holds every gift loaded so far, in order of arrival; it is shared by all calls to
     * getGiftConfig.
     */
    private val giftListCache = mutableListOf<GiftConfigSO>()
    /**
     * Holds the offset from the last fetched page and is returned alongside the cache.
     */
    private var giftListOffset: Long = 0L

    suspend fun getGiftConfig(offset: Long? = 0L): ApiPageSO<GiftConfigSO> {
        // The first page is served from the cache once it has been loaded
        if (offset == 0L && giftListCache.isNotEmpty()) {
            // Only an explicit 0L can hit the cache; a null offset never equals 0L, so it always
            // goes to the network.
            return ApiPageSO(giftListCache, giftListOffset)
        }
        val so = RxHttp.get(Api.GET_GIFT_CONFIG)
            .add("offset", offset)
            .toResponse<ApiPageSO<GiftConfigSO>>().await()
        // The stored offset always follows the last page fetched, even if that page had no list.
        giftListOffset = so.offset
        so.list?.apply {
            // Removing the page's items first stops duplicates, since the match is by equals. A
            // cache of [A, B] and a page of [B, C] become [A], then [A, B, C], so a repeated item
            // moves to the end.
            giftListCache.removeAll(this)
            giftListCache.addAll(this)
        }
        // Every result wraps the whole cache rather than just the new page, so callers see all
        // gifts loaded so far.
        return ApiPageSO(giftListCache, giftListOffset)
    }

    /**
     * 创建付款订单
     */
    suspend fun createOrder(productId: Long) =
        RxHttp.postJson(Api.CREATE_ORDER)
            .add("productId", productId)
            .add("quantity", 1)
            .toResponse<OrderCreateSO>().await()

}
