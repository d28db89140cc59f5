package com.bribevex.module_live_voice.ui.fragment

import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.navBack
import com.bribevex.common.ext.self
import com.bribevex.common.util.XLog
import com.bribevex.data.live.RtmMsg
import com.bribevex.data.network.response.GiftConfigSO
import com.bribevex.data.network.response.LinkMicUserSO
import com.bribevex.data.network.response.OtherGroupVO
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.service.IRtcService
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.LiveFragmentVoiceRoomBinding
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomAdapter
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomSiteAdapter
import com.bribevex.module_live_voice.viewmodel.LiveVoiceVM
import com.bribevex.widget.ext.showInfoDialog
import com.bribevex.widget.ext.showNoticeDialog

class LiveVoiceFragment : BaseVmFragment<LiveFragmentVoiceRoomBinding, LiveVoiceVM>(),
    View.OnClickListener {

    private var openBarrage = true
    var siteAdapter: VoiceRoomSiteAdapter? = null
    var audienceAdapter: VoiceRoomAdapter? = null
    var rtcService: IRtcService = WMServiceManager.rtcService

    /** Handles an incoming live-room RTM message according to its command type. */
    private fun handleRtmMessage(msg: RtmMsg) {
        val cmd = msg.cmd!!
        XLog.d("receive cmd: $cmd")
        val reason = cmd.ext?.re ?: ""
        var uid = 0L
        var user: UserBriefSO? = null
        val fromName = msg.from?.getDisplayName(false, true)
        if (cmd.t == 5 || cmd.t == 8) {
            user = Gson().fromJson(cmd.ext?.to, UserBriefSO::class.java)
            uid = user!!.id
        } else {
            try {
                val toUid = cmd.ext?.to?.asLong ?: 0L
                // ids above these offsets carry the offset, which is stripped here
                if (toUid > 1900000000) {
                    uid = toUid - 1900000000
                } else if (toUid > 1600000000) {
                    uid = toUid - 1600000000
                } else {
                    uid = toUid
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        when (cmd.t) {
            3 -> {//直播间名称修改通知
                viewBinding.title.text = reason
                cmd.ext?.ls?.let {
                    if (it.isNotEmpty()) {
                        onTagChange(it[0].asString)
                    }
                }
            }
            2 -> {//取消锁
                switchLock(false)
            }
            1 -> {
                switchLock(true)
            }
            14 -> {//踢出某人，
                if (uid == self?.id) {
                    showNoticeDialog(getString(R.string.live_kick_out, fromName), kickOutHandler(this))
                }
            }
            100 -> {
                val gift =
                    Gson().fromJson(
                        cmd.ext?.to,
                        GiftConfigSO::class.java
                    )
                cmd.ext?.ls?.let { ls ->
                    val target = ls.map {
                        Gson().fromJson(it, UserBriefSO::class.java)
                    }.toList()
                    val num = cmd.ext?.pos ?: 0
                    val unitPrice = gift.cost!! * num * target.size
                    val level = when (unitPrice) {
                        in 0..10 -> 0
                        in 11..70 -> 1
                        in 71..420 -> 2
                        in 421..2100 -> 3
                        else -> 4
                    }
                    for (index in 0 until num) {
                        target.forEach {
                            viewBinding.barrageView.addGift(msg.from!!, it, gift, level)
                        }
                    }
                }
            }
            /*删除*/
            7 -> {
                ToastUtils.show(getString(R.string.live_room_distory))
                navBack()
            }
            18 -> {
                cmd.ext?.ls?.let { ls ->
                    viewModel.setLinkUsers(ls.map {
                        Gson().fromJson(it, LinkMicUserSO::class.java)
                    }.toMutableList())
                    onLink()
                }
                val channel = cmd.ext?.to?.asString
                if (null != channel)
                    rtcService.linkRtm(channel, linkRtmCallback(this@LiveVoiceFragment))
            }
            //禁言
            17 -> {
                val json = cmd.ext?.to?.toString()
                try {
                    val ids: List<Long> = Gson().fromJson(
                        json!!,
                        object : TypeToken<List<Long>>() {}.type
                    )
                    if (ids.contains(self?.id)) {
                        mute(msg.from?.getDisplayName(false, true))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            4 -> {
                siteAdapter?.newAdmin(uid)
                if (uid == self?.id) {
                    setAdmin()
                    ToastUtils.show(getString(R.string.live_new_host_toast))
                }
            }
            21 -> {
                siteAdapter?.syncSiteInfo(uid)?.let { player ->
                    playLikeAnim(
                        msg.from?.userIcon(),
                        player, false
                    )
                    delaySyncLike()
                }
            }
            23 -> {
                stopAllVideo()
                siteAdapter?.onVideoEnd(uid)
            }
            16, 41 -> {
                siteAdapter?.onVideoEnd(uid)
                if (uid == viewBinding.videoView.uid) {
                    if (uid != self?.id) {
                        if (rtcService.isSharingScreen()) {//当前有分享屏幕
                            switchShareScreenImpl(false)
                        } else {
                            closeVideoView()
                        }
                    } else {
                        closeVideoView()//self
                    }
                } else {
                    val nexIndex = siteAdapter?.nextLiveIndex()
                    if (nexIndex == null) {//Live broadcast is over
                        ToastUtils.show("$fromName ended the LIVE.")
                    } else if (!WMServiceManager.rtcService.removedFrontVideo) {
                        siteAdapter?.getItem(nexIndex)?.user?.let {
                            bringToFront(it)
                        }
                    }
                }
            }
            15, 40 -> {
                siteAdapter?.getItemById(uid)?.apply {
                    var liveType = 1
                    when (cmd.t) {
                        15 -> {//start remote live
                            setLiveState(true)
                            liveType = -1
                        }
                        else -> {
                            if (reason == "app") {
                                setAppShareState(true)
                                liveType = 0
                            } else setWebShareState(true)
                        }
                    }
                    if (rtcService.removedFrontVideo) {
                        if (uid == self?.id && cmd.t == 15) {
                            closeVideoView(false)
                        }
                        siteAdapter?.notifyByUid(uid)
                    } else {
                        if (uid != self?.id || cmd.t == 40) {
                            viewBinding.videoView.startRemoteLive(
                                this.user!!,
                                liveType
                            )
                            checkCanLiveBtn()
                        }
                    }
                }
            }
            50 -> {//转换成混合模式
                val rid = cmd.ext?.to?.asLong
                val reason = "The room you are in has been switched from Audio Chat mode to livehouse mode by ${fromName}."
                this@LiveVoiceFragment.navBack()
                showInfoDialog(reason, "Room notice")
                eventVM.enterMetaverse(rid)
            }
            5 -> {
                if (siteAdapter?.contains(uid) != true && audienceAdapter?.contains(uid) != true && uid != self?.id)
                    audienceAdapter?.addItem(user)
            }
            6 -> {
                if (uid != self?.id) {
                    siteAdapter?.offSite(uid, viewModel.lock)
                    audienceAdapter?.removeItem(uid)
                }
            }
            8 -> {
                //hide from Audience
                val exist = siteAdapter?.indexOf(uid) ?: -1
                if (exist < 0 && user != null && !user.isSelf) {
                    audienceAdapter?.removeItem(user.id)
                    siteAdapter?.upToSite(user, reason.toInt())
                }
            }
            10 -> {
                onUserOffline(uid)
            }
            12 -> {
                val item = Gson().fromJson(cmd.ext?.to, OtherGroupVO::class.java)
                viewModel.onOthersCreateGroup(item)
            }
            13 -> {
                if (openBarrage)
                    viewBinding.barrageView.addMessage(
                        reason,
                        msg.from?.userIcon(),
                        barrageClickHandler(this@LiveVoiceFragment, msg)
                    )
            }
            0 -> {
                if (uid == self?.id) {
                    getOffSite()
                    ToastUtils.show(getString(R.string.live_moved_to_audience, fromName))
                }
            }
        }
    }
}
