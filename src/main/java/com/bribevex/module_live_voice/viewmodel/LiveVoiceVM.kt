/*
 * Holds the client state of one voice room (room id, own mic seat, mic and video flags, link-mic
 * users, admin flag) and turns UI actions into server calls and in-room commands. Most actions run
 * a repository call inside `request` and then update local fields or publish the result on a
 * LiveData that the screen observes. Room detail comes from a cache or the server and is published
 * with a type that tells the observer how it was loaded. The `houseDetail` getter reads that
 * published value, so the detail-editing and invite methods see it only after a load. `initHouse`
 * should run first, because every call sends `houseId`.
 */
package com.bribevex.module_live_voice.viewmodel

import com.hjq.toast.ToastUtils
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.getInviteContent
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.logD
import com.bribevex.common.ext.self
import com.bribevex.common.ext.toJsonElement
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.live.Cmd
import com.bribevex.data.live.CmdExt
import com.bribevex.data.live.LinkTarget
import com.bribevex.data.live.RtmMsg
import com.bribevex.data.network.request.LinkMicTokenListVO
import com.bribevex.data.network.response.IMGroupItemSO
import com.bribevex.data.network.response.LikeRankItemSO
import com.bribevex.data.network.response.LinkMicUserSO
import com.bribevex.data.network.response.OtherGroupVO
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.network.response.VoiceHouseDetailSO
import com.bribevex.data.network.response.VoiceHouseLikeListSO
import com.bribevex.data.service.IRtmChannelHandler
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.repository.LiveRepository
// The request helpers beside this class, under names that its own members of the same name don't hide
import com.bribevex.module_live_voice.viewmodel.kickUser as publishKick
import com.bribevex.module_live_voice.viewmodel.stopLink as cancelLink
import com.bribevex.module_live_voice.viewmodel.syncMsg as syncVoiceMsg

class LiveVoiceVM : BaseViewModel() {

    var houseId: Long = 0

    var isAdmin = false

    /**
     * Derived from the last pair published on `onGetHouseDetail`; it is null until the first load,
     * so later edits to it are skipped rather than failing.
     */
    val houseDetail: VoiceHouseDetailSO? get() = onGetHouseDetail.value?.first

    // 连线房间id
    var linkHouseId = 0L

    // 连麦开关状态
    var linkSetting: Boolean? = null

    // 连麦用户列表
    var linkUsers: MutableList<LinkMicUserSO>? = null
        set(value) {
            // Reorders the list it is given in place before storing it. With [A, B, C] where B is
            // the first one seated among the broadcasters, index is 1 and the list becomes [B, A,
            // C]; an index of 0 or -1 leaves it as it is.
            if (!value.isNullOrEmpty()) {
                // 把第一个在麦上的连麦用户排到第一位
                val index = value.indexOfFirst { houseDetail?.broadcasters?.any { b -> b.user?.id == it.user?.id } == true }
                if (index > 0) {
                    value.add(0, value.removeAt(index))
                }
            }
            field = value
        }

    // 此用户房间是否上锁
    var lock = false

    /**
     * The second value records whether the detail came from the cache or from a first or later
     * server fetch.
     */
    val onGetHouseDetail = XLiveData<Pair<VoiceHouseDetailSO, GetHouseDetailType>>()
    val onGetHouseError = UnPeekLiveData<Throwable>()
    val onGetUserDetail = XLiveData<UserInfoVO>()
    val onGetLinkToken = UnPeekLiveData<List<String>>()
    val onGetLinkTokenShare = UnPeekLiveData<List<LinkTarget>>()

    // 自己视频开关状态变化
    val onSelfLiveStateChange = UnPeekLiveData<Boolean>()
    val onSelfShareScreenStateChange = UnPeekLiveData<Boolean>()

    // 结束网页分享
    val onWebShareEnd = UnPeekLiveData<Boolean>()

    // 新房主id
    val onNewMaster = UnPeekLiveData<Long>()

    // 群组信息变化
    val onUpdateGroupInfo = UnPeekLiveData<Boolean>()

    val onInvite = UnPeekLiveData<Int>()

    // 点赞总数
    val onGetHouseLike = XLiveData<VoiceHouseLikeListSO>()

    // 转为meta id
    val onTurnIntoMeta = UnPeekLiveData<Long>()

    var selfRank: LikeRankItemSO? = null

    /**
     * Clears `linkSetting` back to unknown for the new room; position, mic and admin state are
     * left as they are.
     */
    fun initHouse(id: Long, lock: Boolean) {
        linkSetting = null
        houseId = id
        this.lock = lock
    }

    // 是否在麦上
    fun isOnSite() = position >= 0

    fun changeTitle(topic: String, onSuccess: (() -> Unit)?) {
        request(true) {
            LiveRepository.putVoiceUpdate(houseId, topic).await()
            // The local copy is updated only after the server call returns, so a failed update
            // leaves the shown topic unchanged.
            houseDetail?.let { it.topic = topic }
            onSuccess?.invoke()
        }
    }

    fun changeTag(tag: String, onSuccess: (() -> Unit)?) {
        request(true) {
            // Sends the current topic along with the tag, and the room's tags become this single
            // tag.
            LiveRepository.putVoiceUpdate(houseId, houseDetail?.topic, listOf(tag)).await()
            houseDetail?.let { it.tags = listOf(tag) }
            onSuccess?.invoke()
        }
    }

    fun switchLock(callback: (Boolean) -> Unit) {
        request(true) {
            // Sends the inverted value before flipping the local flag, so the callback gets the
            // new lock state.
            LiveRepository.putLock(houseId, !lock)
            lock = !lock
            callback(lock)
        }
    }

    // 麦位序号，-1 表示未上麦
    var position = -1

    // 上台操作
    fun startLive(order: Int, onSuccess: () -> Unit) {
        request(showLoading = true) {
            val upMicOrder = LiveRepository.putStartLive(houseId, order)
            logD("Up mic order: ${upMicOrder.order}")
            // A null order from the server counts as seat 0, so `isOnSite` still turns true.
            position = upMicOrder.order ?: 0
            // A seat is taken with the mic open
            micIsOpen = true
            onSuccess()
        }
    }

    // 下麦操作
    fun getOffSite() {
        request {
            // Both the server call and the reset below use `position`; the reset makes `isOnSite`
            // false.
            LiveRepository.putEndLive(houseId, position)
        }
        position = -1
    }

    fun setAdmin(uid: Long, callback: (() -> Unit)? = null) {
        request {
            CommonRepository.setLiveAdmin(houseId, uid)
            callback?.invoke()
            onNewMaster.value = uid
        }
    }

    fun kickUser(uid: Long) {
        request {
            // The explicit receiver with the aliased name reaches the file-level helper; the plain
            // name would resolve to this member and call itself.
            this@LiveVoiceVM.publishKick(uid)
        }
    }

    fun follow(userInfo: UserInfoVO, onSuccess: (() -> Unit)? = null) {
        // The follow request runs only through `checkRegister`.
        eventVM.checkRegister {
            request {
                CommonRepository.follow(userInfo.id)
                onSuccess?.invoke()
            }
        }
    }

    fun kickOff(uid: Long, callback: (() -> Unit)? = null) {
        request {
            LiveRepository.kickOff(houseId, uid)
            callback?.invoke()
        }
    }

    fun getVoiceHouseDetail(init: Boolean? = false) {
        // 先尝试读取缓存
        val cached = init == true && eventVM.liveHouseCache[houseId] != null
        if (cached) {
            onGetHouseDetail.value = eventVM.liveHouseCache[houseId]!! to GetHouseDetailType.CACHE
        }
        // Example: init true with a cached copy publishes CACHE at once, then INIT from the server
        // with `needLaunch` false; init true with no cache uses INIT with `needLaunch` true; false
        // or null uses REFRESH.
        var requestType = GetHouseDetailType.REFRESH
        if (init == true) requestType = GetHouseDetailType.INIT
        // 仅首次进入且没有缓存时为 true
        val needLaunch = init == true && !cached
        requestError({
            onGetHouseDetail.value = LiveRepository.getVoiceDetail(houseId) to requestType
            // Each successful fetch refreshes the cache that a later first entry reads.
            eventVM.cacheLiveHouse(houseId, onGetHouseDetail.value!!.first)
        }, {
            // Only a failed first load is reported; failed refreshes stay silent.
            if (init == true) onGetHouseError.value = it
        }, needLaunch, true)
    }

    fun enterNewHouse() {
        request(true) {
            // A null id from the server becomes 0, and the detail is then loaded as a refresh for
            // that id.
            houseId = CommonRepository.createLiveHouse(1).await().houseId ?: 0
            getVoiceHouseDetail()
        }
    }

    fun showUserCard(uid: Long) {
        if (uid == 0L) return
        request(true) {
            onGetUserDetail.value = CommonRepository.getUserInfo(uid)
        }
    }

    fun bindGroup(group: IMGroupItemSO) {
        // Does nothing until room detail has been loaded.
        onGetHouseDetail.value?.first?.let { detail ->
            request(true) {
                // The local group fields and the notice change only after the helper returns.
                bindGroupLinkHouseSuspend(group, this@LiveVoiceVM, detail)
                detail.groupId = group.id
                detail.groupName = group.name
                detail.joinGroup = true
                onUpdateGroupInfo.value = true
            }
        }
    }

    fun onOthersCreateGroup(groupInfo: OtherGroupVO) {
        onGetHouseDetail.value?.first?.apply {
            groupId = groupInfo.id
            groupIcons = groupInfo.icons
            groupName = groupInfo.name
            joinGroup = true
            onUpdateGroupInfo.value = true
        }
    }

    // 自己视频开启/关闭
    var videoIsOpen = false
    fun putLiveState(open: Boolean, linkHandler: IRtmChannelHandler? = null) {
        request(true) {
            CommonRepository.putLiveState(houseId, open)
            // The command, and the `self!!` inside it, is built only when a handler is passed.
            linkHandler?.sendCmd((if (open) Cmd(Cmd.RTM_LIVE_START, CmdExt(self!!.id.toJsonElement())) else Cmd(Cmd.RTM_LIVE_END, CmdExt(self!!.id.toJsonElement()))))
            videoIsOpen = open
            onSelfLiveStateChange.value = open
        }
    }

    // 开启关闭屏幕分享
    fun putShareScreenState(open: Boolean) {
        request(true) {
            CommonRepository.postShareScreen(houseId, open)
            onSelfShareScreenStateChange.value = open
        }
    }

    fun endWebShare() {
        request(true) {
            CommonRepository.postEndWebShare(houseId)
            onWebShareEnd.value = true
        }
    }

    // 获取连线拉流token
    fun getLinkToken() {
        // A null or empty link list sends no token request.
        if (linkUsers.isNullOrEmpty()) return
        val list = LinkMicTokenListVO().apply {
            linkUsers?.forEach {
                // 本房间的用户传 0
                add(if (it.houseId != houseId) self!!.id else 0, it.houseId!!)
            }
        }
        request {
            getLinkTokenSuspend(list, this@LiveVoiceVM)
        }
    }

    /**
     * 获取连线屏幕分享的拉流信息
     */
    fun getShareLinkToken() {
        // Unlike `getLinkToken`, this does not return early, so the request goes out even when no
        // user comes from another room and the list is empty.
        val list = LinkMicTokenListVO().apply {
            linkUsers?.forEach {
                // 只取其他房间的用户
                if (it.houseId != houseId) add(UserBriefSO.getAppShareUid(self!!.id), it.houseId!!)
            }
        }
        request {
            getShareLinkTokenSuspend(list, this@LiveVoiceVM)
        }
    }

    fun acceptLink() {
        request {
            CommonRepository.acceptLink(linkHouseId)
            // Cleared once accepted, so the same link is not accepted twice.
            linkHouseId = 0
        }
    }

    fun syncMsg(msg: RtmMsg) {
        request {
            this@LiveVoiceVM.syncVoiceMsg(msg)
        }
    }

    fun syncLikeNum() {
        request {
            onGetHouseLike.value = CommonRepository.getVoiceLikeNumber(houseId)
        }
    }

    fun stopLink() {
        request {
            this@LiveVoiceVM.cancelLink()
        }
    }

    // 获取连麦开关状态
    fun getLinkSetting_2() {
        request {
            // Stays null, meaning unknown, until this request returns.
            linkSetting = CommonRepository.getLinkSwitch(houseId).value
        }
    }

    fun changLinkSetting(open: Boolean) {
        request {
            changLinkSettingSuspend(open, this@LiveVoiceVM)
        }
    }

    fun pushLikeCount(count: Long, uid: Long) {
        request {
            CommonRepository.voiceLike(houseId, count, uid)
        }
    }

    fun getHost() {
        // Returns when there is no current user or the user is a visitor.
        if (self?.visitor != false) return
        requestDelay(2000) {
            if (LiveRepository.getHost(houseId).success) {
                // On success the current account becomes the new master: observers of
                // `onNewMaster` get its id and this client takes admin rights.
                onNewMaster.value = WMServiceManager.accountService.userInfo!!.id
                isAdmin = true
            }
        }
    }

    fun invite(uid: Long, online: Boolean) {
        request(true) {
            LiveRepository.getInvite(houseId, uid, online)
            ToastUtils.show(getStringExt(R.string.live_invite_success))
        }
    }

    // 自己的麦是否开启
    var micIsOpen = true
    fun switchMic() {
        // The local flag flips before the call, so the server gets the new value; it is not turned
        // back if the call fails.
        micIsOpen = !micIsOpen
        request {
            LiveRepository.putChangeMic(houseId, micIsOpen)
        }
    }

    fun switchMeta(tempId: String) {
        request(true) {
            onTurnIntoMeta.value = CommonRepository.turnIntoMeta(houseId, tempId).id
        }
    }


    // 用户卡片: what the room does for the card's user
    class Setting {
        /**
         * Replaceable hook; by default a tap on a user card opens that user's profile.
         */
        var liveUserInfoClick: ((UserInfoVO) -> Unit)? = { eventVM.openProfile(it.id) }
    }

    val setting = Setting()

    // 点赞动画进行中
    var siteLike = false

    /**
     * Sends to the whole room channel; nothing is sent when there is no channel handler.
     */
    private fun sendRoomCmd(t: Int, to: Any?) =
        WMServiceManager.rtcService.rtmChannelHandler?.sendCmd(Cmd(t, CmdExt(to = to.toJsonElement())))

    fun sendMessage(text: String, urls: List<String> = emptyList()) {
        // Example: empty text with urls ["a", "b"] sends "a b"; empty text and no urls sends
        // nothing.
        val re = text.ifEmpty { urls.joinToString(" ") }
        if (re.isEmpty()) return
        WMServiceManager.rtcService.rtmChannelHandler?.sendCmd(Cmd(Cmd.RTM_CMD_BARRAGE, CmdExt(re = re)))
    }

    fun addFollow(uid: Long, onSuccess: (UserInfoVO) -> Unit) {
        request(true) {
            WMServiceManager.commonService.follow(uid, true)
            // The user info is fetched again after the change, so the callback gets the updated
            // follow state.
            onSuccess(CommonRepository.getUserInfo(uid))
        }
    }

    fun removeFollow(uid: Long, onSuccess: (UserInfoVO) -> Unit) {
        request(true) {
            WMServiceManager.commonService.follow(uid, false)
            onSuccess(CommonRepository.getUserInfo(uid))
        }
    }

    fun invite(uid: Long, onSuccess: () -> Unit) {
        request(true) {
            // Unlike the other overload, this always sends `online` as true and also messages the
            // user directly.
            LiveRepository.getInvite(houseId, uid, true)
            // The invited user hears it as a peer command (9) with this room
            WMServiceManager.rtmService.sendP2PCmd(Cmd.wrap(Cmd.RTM_CMD_INVITE, houseId, 0, getInviteContent(houseDetail?.topic)), uid)
            onSuccess()
        }
    }

    fun mute(uid: Long, onSuccess: () -> Unit) {
        // The target goes out as a one-element list here but as a bare id in `muteVideo`.
        sendRoomCmd(Cmd.RTM_CMD_MUTE, listOf(uid))
        onSuccess()
    }

    // A muted speaker is asked up to the mic again
    fun unmute(uid: Long, onSuccess: () -> Unit) = invite(uid, onSuccess)

    fun muteVideo(uid: Long, onSuccess: () -> Unit) {
        sendRoomCmd(Cmd.RTM_CMD_23_CAMERA_OFF, uid)
        onSuccess()
    }

    fun unmuteVideo(uid: Long, onSuccess: () -> Unit) {
        // Makes no server call and sends no room command; it only sets the front live uid on the
        // local rtc service.
        WMServiceManager.rtcService.frontLiveUid = uid
        onSuccess()
    }

    fun block(uid: Long, onSuccess: () -> Unit) {
        request(true) {
            CommonRepository.blockUser(uid)
            // Broadcasts the blocked id app-wide through the shared event holder.
            eventVM.block.value = uid
            onSuccess()
        }
    }

    fun unblock(uid: Long, onSuccess: () -> Unit) {
        request(true) {
            CommonRepository.unblockUser(uid)
            onSuccess()
        }
    }

    // Out of the room, not back in
    fun remove(uid: Long, onSuccess: () -> Unit) {
        request(true) {
            publishKick(uid)
            onSuccess()
        }
    }

    // Off the mic, back to the audience: one's own seat is left, another's taken by the server
    fun moveToAudience(uid: Long, onSuccess: () -> Unit) {
        // Any uid other than the current user's, including when there is no current user, goes
        // through `kickOff`.
        if (uid != self?.id) return kickOff(uid, onSuccess)
        getOffSite()
        onSuccess()
    }

    fun offline(uid: Long, onSuccess: () -> Unit) = moveToAudience(uid, onSuccess)

    fun transferAdmin(uid: Long, onSuccess: () -> Unit) {
        request(true) {
            LiveRepository.putTransFerOwner(houseId, uid)
            // Admin rights are dropped only after the server confirms the transfer.
            isAdmin = false
            onSuccess()
        }
    }

    fun toMaster(uid: Long) = transferAdmin(uid) {}

    fun shutup(uid: Long, onSuccess: () -> Unit) {
        request(true) {
            CommonRepository.punish(4, uid.toString(), secondId = houseId.toString())
            onSuccess()
        }
    }

    /**
     * Both token requests are built from the current `linkUsers` list.
     */
    fun recreateLinkToken() {
        getLinkToken()
        getShareLinkToken()
    }

    fun putVideoState(open: Boolean) = putLiveState(open, WMServiceManager.rtcService.rtmChannelHandler)

    fun onQuitLive() {
        // Video is switched off and announced on the room channel before the seat is left.
        putLiveState(false, WMServiceManager.rtcService.rtmChannelHandler)
        getOffSite()
    }
}
