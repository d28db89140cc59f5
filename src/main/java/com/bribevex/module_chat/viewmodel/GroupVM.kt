/*
 * Backs a group chat screen, fetching data through ChatRepository, CommonRepository and RxHttp and
 * publishing each result to an XLiveData field for the UI to observe. It covers paged message
 * history, the group brief, active members, metaverse info, voice house selection, joining,
 * moderation, a mute countdown and a repeating sync loop. groupId or groupInfo must be set before
 * most calls, because they read groupId with a non-null assertion. The join path assigns both
 * groupId and groupInfo itself.
 */
package com.bribevex.module_chat.viewmodel

import androidx.lifecycle.rxLifeScope
import com.hjq.toast.ToastUtils
import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.parseError
import com.bribevex.common.ext.self
import com.bribevex.common.ext.set
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.util.XLog
import com.bribevex.data.live.RtmMsg
import com.bribevex.data.network.api.Api
import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.response.IMMsgListSO
import com.bribevex.data.network.response.ImGroupBriefSO
import com.bribevex.data.network.response.ImGroupDetailSO
import com.bribevex.data.network.response.Member
import com.bribevex.data.network.response.MetaInfoSO
import com.bribevex.data.network.response.VoiceHouseBriefSO
import com.bribevex.data.network.response.VoiceHouseDetailSO
import com.bribevex.data.service.IRtmChannelHandler
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_chat.R
import com.bribevex.module_chat.repository.ChatRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import rxhttp.toParser
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.param.RxHttp

class GroupVM : BaseViewModel() {

    /**
     * loadingMsg blocks overlapping getMsg calls; msgOffset is the next page cursor, and -1 means
     * no pages are left.
     */
    var loadingMsg = false
    var msgOffset = 0L
    val onGetMsgList = XLiveData<MutableList<RtmMsg>>()
    val onGetGroupInfo = XLiveData<ImGroupBriefSO>()
    /**
     * An explicitly assigned id wins, then the brief's id; when both are null, the groupId!! calls
     * below throw.
     */
    var groupId: String? = null
        get() = field ?: groupInfo?.id
    /**
     * Each assignment, null included, is pushed to onGetGroupInfo.
     */
    var groupInfo: ImGroupBriefSO? = null
        set(value) {
            field = value
            onGetGroupInfo.value = field
        }
    var groupShareCode : String? = null

    /**
     * onlineListOffset is the cursor returned with the first member page; onlineMoreOffset drives
     * getMoreActiveMembers, and -1 ends paging for both.
     */
    var onlineListOffset: Long = 0
    var onlineTotal = 0
    var onlineMoreOffset: Long = 0
    val onActiveMembers = XLiveData<Pair<MutableList<Member>?, Int>>()
    val onMoreActiveMembers = XLiveData<List<Member>>()
    val onGetRtmHandler = XLiveData<IRtmChannelHandler>()
    val onRandomLiveHouse = XLiveData<VoiceHouseDetailSO?>()
    val onSyncActiveFinish = XLiveData<Boolean>()
    val onGroupLiveHouseUpdate = XLiveData<MutableList<VoiceHouseBriefSO>>()

    val onJoinError = XLiveData<String>()
    val onJoinLiveVoice = XLiveData<Long>()

    val onMuteTickCount = XLiveData<Long>()
    val onGetMetaInfo = XLiveData<MetaInfoSO>()


    var rtmChannelHandler: IRtmChannelHandler? = null
    val onMsgDelete = XLiveData<RtmMsg>()

    fun delMsg(id: String) {
        request {
            onMsgDelete.value = ChatRepository.delGroupMsg(groupId!!, id)
        }
    }

    /**
     * Removes from the published list in place without reassigning value, so this call itself does
     * not notify observers.
     */
    fun onDeleteMsg(msg: RtmMsg) {
        onGetMsgList.value?.remove(msg)
    }

    var lastMsgId: String? = null

    /**
     * Only refresh == true rewinds to the first page; false or null continue from msgOffset. A
     * refresh while a load is running still returns early, after the reset.
     */
    fun getMsg(refresh: Boolean? = true) {
        if (refresh == true) {
            msgOffset = 0L
        }

        if (loadingMsg || msgOffset == -1L) return

        loadingMsg = true
        requestError(
            {
                val resp: IMMsgListSO = ChatRepository.getMsgList(groupId!!, msgOffset)
                val list = resp.list?.toMutableList() ?: mutableListOf()
                onGetMsgList.value = list
                // lastMsgId remembers the first item of the first page only.
                if (msgOffset == 0L && list.isNotEmpty()) {
                    lastMsgId = list[0].id
                }
                loadingMsg = false
                // The response must carry an offset; a null one throws here after the list was
                // already published.
                msgOffset = resp.offset!!
            },
            {
                // On failure an empty list is published and the cursor is kept, so the next call
                // retries the same page.
                loadingMsg = false
                onGetMsgList.value = mutableListOf()
            }
        )
    }

    fun onNewMsg(msg: RtmMsg) {
        onGetMsgList.value?.add(msg)
    }

    private var muteJob: Job? = null

    /**
     * Counts down once per second until zero, e.g. leftSec 3 publishes 3, then 2, 1, 0 over about
     * three seconds; a value of 0 or less starts no ticks.
     */
    fun startMuteTick(leftSec: Long) {
        onMuteTickCount.value = leftSec
        muteJob = rxLifeScope.launch {
            while (onMuteTickCount.value!! > 0) {
                delay(1_000)
                onMuteTickCount.value = onMuteTickCount.value!! - 1
            }
        }
    }

    fun stopMuteTick() {
        muteJob?.cancel()
        muteJob = null
    }

	fun getGroupInfo_2() {
		requestError({
            this@GroupVM.groupInfo = ChatRepository.getGroupBrief(groupId!!)
        },{
			// An HTTP status error's body is parsed as BaseResponse and its code is reported; any
			// other failure, or a body that does not read as one, reports "error".
			if(it is HttpStatusCodeException) {
				onJoinError.value = it.parseError()?.code ?: "error"
			}
			else {
				onJoinError.value = "error"
			}
		})
	}

	/**
	 * Always reloads from offset 0, and a missing offset becomes -1. onlineMoreOffset is seeded
	 * only while it is still 0, so a later refresh does not rewind the load-more cursor.
	 */
	fun getActiveMembers() {
        request {
            onlineListOffset = 0L
            val res = ChatRepository.getActiveMembers(groupId!!, 0)
            onlineListOffset = res.offset ?: -1
            if(onlineMoreOffset == 0L) {
                onlineMoreOffset = onlineListOffset
            }
            onlineTotal = res.total ?: 0
            onActiveMembers.value = res.members?.toMutableList() to onlineTotal
        }
    }

    /**
     * A page without members publishes nothing but still advances the cursor.
     */
    fun getMoreActiveMembers() {
        if (onlineMoreOffset == -1L) return
        request {
            val res = ChatRepository.getActiveMembers(groupId!!, onlineMoreOffset)
            onlineMoreOffset = res.offset ?: -1
            res.members?.let {
                onMoreActiveMembers.value = it
            }
        }
    }

    fun getMetaInfo() {
        request {
            val world = CommonRepository.enterGroupMetaverse(groupId)
            onGetMetaInfo.value = world
            // Also stores the world on the cached brief without reassigning groupInfo, so
            // onGetGroupInfo is not re-fired.
            groupInfo?.world = world
        }
    }

    fun enterGroupVoiceHouse() {
        request {
            // no house yet: create one; otherwise join the one with the highest num1, skipping num1 == 12
            if (groupInfo!!.houses.isNullOrEmpty()) {
                val token = CommonRepository.createLiveHouse(groupId = groupInfo!!.id).await()
                // A created house without an id reports 0.
                onJoinLiveVoice.value = token.houseId ?: 0
            } else {
                // For num1 values [5, 12, 8] the 12 is dropped and the house with 8 is chosen; a
                // null num1 ranks as 0, and if every house is filtered out, 0 is reported.
                val house = groupInfo!!.houses!!.filter { e -> e.num1 != 12 }
                    .maxByOrNull { e -> e.num1 ?: 0 }
                onJoinLiveVoice.value = house?.id ?: 0
            }

        }
    }

    fun joinGroup() {
        // With a share code, joining goes through the share endpoint and the RTM channel; without
        // one, groupId must already be known.
        if(groupShareCode!=null) {
            request {
                val channel =
                    RxHttp.postJson(Api.POST_GROUP_JOIN_BY_SHARE).add("code", groupShareCode!!)
                        .toParser<ImGroupDetailSO>(object : LiveHouseParser<ImGroupDetailSO>() {})
                        .await()
                WMServiceManager.rtmService.joinChannel(channel.id!!) {
                    // A failed welcome message is logged and does not stop the join from
                    // finishing.
                    try{
                        val welcomeBot = channel.bots?.find { it.type == "welcome" }
                        if(welcomeBot!=null && welcomeBot.user!=null) {
                                it.sendWelcomeMsg(welcomeBot.user!!, self!!.toUserBrief(), channel.name!!)
                        }
                    }catch (e:Exception){
                        XLog.ex(e)
                        e.printStackTrace()
                    }

                    // groupId is taken from the joined channel so the brief fetch and later calls
                    // target it. The handler is published only after the brief has loaded.
                    groupId = channel.id!!
                    request {
                        this@GroupVM.groupInfo = ChatRepository.getGroupBrief(groupId!!)
                        onGetRtmHandler.value = it
                    }
                }
            }
        }else {
            CommonRepository.joinGroup(groupId!!) { onGetRtmHandler.set(it) }
        }
    }

    /**
     * The exit flag is echoed to onSyncActiveFinish: the sync loop passes false, so observers can
     * tell its ticks apart from a sync made on exit.
     */
    fun syncActive(exit: Boolean) {
        request {
            ChatRepository.syncActive(groupId!!)
            onSyncActiveFinish.value = exit
        }
    }


    private fun syncGroupLiveHouse() {
        //需要定时刷新群的直播
        request {
            // Requires groupInfo to be set; houses are fetched only for a joined group.
            if (groupInfo!!.isJoined) {
                onGroupLiveHouseUpdate.value = ChatRepository.getGroupLiveHouse(groupId!!).toMutableList()
            }
        }
    }

    private var refreshJob: Job? = null

    /**
     * The refreshJob check keeps a second call from starting a parallel loop. Each 10-second tick
     * syncs live houses only while the app is in front, but syncs activity every time.
     */
    fun startSync() {
        if (refreshJob != null) {
            return
        }
        refreshJob = rxLifeScope.launch {
            while (true) {
                if (WMServiceManager.commonService.isAppInFront()) {
                    syncGroupLiveHouse()
                }
                syncActive(false)
                delay(10000)
            }
        }
    }

    fun mute(uid: Long, minutes: Int) {
        request {
            CommonRepository.groupMute(groupId!!, uid, minutes)
        }
    }

    fun unMute(uid: Long?) {
        if (uid == null) return
        request {
            CommonRepository.groupUnMute(groupId!!, uid)
        }
    }

    fun kickMember(members: List<Long>) {
        request {
            ChatRepository.kickGroupMember(groupId!!, members)
            // Reached only if the kick call returns without throwing.
            ToastUtils.show(getStringExt(R.string.chat_delete_success))
        }
    }
}
