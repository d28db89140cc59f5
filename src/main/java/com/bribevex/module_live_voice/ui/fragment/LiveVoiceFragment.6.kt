package com.bribevex.module_live_voice.ui.fragment

import android.graphics.Rect
import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.bribevex.common.EventBus
import com.bribevex.common.EventType
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.getEventVM
import com.bribevex.common.ext.formatNum
import com.bribevex.common.ext.getSelf
import com.bribevex.common.ext.nav
import com.bribevex.data.live.LinkTarget
import com.bribevex.data.network.response.LikeAnimSO
import com.bribevex.data.service.IRtcService
import com.bribevex.data.service.IRtmService
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.LiveFragmentVoiceRoomBinding
import com.bribevex.module_live_voice.databinding.LiveLayoutLiveroomUpperBinding
import com.bribevex.module_live_voice.ui.adapter.LiveVoiceLikeRankAdapter
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomSiteAdapter
import com.bribevex.module_live_voice.viewmodel.LiveVoiceVM
import java.lang.ref.WeakReference

class LiveVoiceFragment:BaseVmFragment<LiveFragmentVoiceRoomBinding, LiveVoiceVM>(),View.OnClickListener {

    private var miniIn = false

    //////////////////////////////////////////////////////////////////////////////

    private var invitePos = -1
    private var openVideoDefault = false

    var rtcService: IRtcService = WMServiceManager.getRtcService()
    private var rtmService: IRtmService = WMServiceManager.getRtmService()

    private lateinit var upperView: LiveLayoutLiveroomUpperBinding

    //多直播
    //内部邀请的座位
    var siteAdapter: VoiceRoomSiteAdapter? = null

    //主播榜adapter
    private val rankAdapter = LiveVoiceLikeRankAdapter()

    private var inviteDialog: WeakReference<DialogFragment>? = null

    //////////////////////////////////////////////////////////////////////////////////

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // 返回当前房间，释放浮窗
        if (!hidden && WMServiceManager.getCommonService().hasFloatView()) {
            // The float view is removed only when it belongs to this room's channel.
            if (WMServiceManager.getRtcService().curChannel() == viewModel.houseId) {
                WMServiceManager.getCommonService().removeFloatView()
            }
        }
    }

    private fun onLinkInvite(houseId: Long) {
        viewModel.linkHouseId = houseId
        // Admins accept the link in place. Others stop their own live and move to the linked
        // house.
        if (viewModel.isAdmin) {
            viewModel.acceptLink()
        } else {
            viewBinding.videoView.stopLive(false)
            viewModel.enterNewHouse()
        }
    }

    private fun playLikeAnim(type:String, likeItem: LikeAnimSO?, isHost: Boolean) {
        likeItem?.let {
            val rect = Rect()
            upperView.likeAnimManagerBack.getGlobalVisibleRect(rect)
            // Global touch coordinates become local to the back layer. A touch at (500, 900) with
            // the layer at (0, 200) draws at (500, 700). The big heart takes the raw global point.
            upperView.likeAnimManagerBack.addIcon(it.x - rect.left, it.y - rect.top, type)
            if (isHost) {
                viewBinding.likeAnimManagerF.addBigHeart(it.x, it.y)
            }
        }
    }

    override fun initObserver() {
        //login
        getEventVM().onAuthBindSuccess.observe(this) {
            viewModel.getVoiceHouseDetail()
        }

        //follow user success
        WMServiceManager.getCommonService().onFollowSuccess.observe(this) {
            val uid: Long = viewBinding.videoView.uid
            // Only a follow of the user shown in the main video hides the tip.
            if (it != null  && uid == it) {
                viewBinding.videoView.hideTip()
                siteAdapter?.closeVideo(it)
                siteAdapter?.notifyByUid(it)
            }
        }

        //扫描二维码成功
        viewModel.qrScanResult.observe(this) {
            // Null when the link has no "code" parameter, and passed on as null.
            val queryParameter = Uri.parse(it).getQueryParameter("code")
            nav(
                R.id.liveWebShareScreenFragment, bundleOf(
                    "houseID" to viewModel.houseId, "WebShareCode" to queryParameter
                )
            )
        }

        rtcService.onShareEnd.observe(this) {
            viewModel.putShareScreenState(false)
            switchShareScreenImpl(false)
        }

        viewModel.onWebShareEnd.observe(this) {
            viewModel.putShareScreenState(false)
            switchShareScreenImpl(false)
        }

        getEventVM().reportSuccess.observe(this) {
            val type = it.first
            val uid = it.second?.toLong()
            when (type) {
                // Types 4, 6 and 7 need a uid and throw if it is missing. Other types are ignored.
                4 -> {
                    muteUser(uid!!)
                }
                5 -> {
                    muteAll()
                }
                6 -> {
                    kickUser(uid!!)
                }
                7 -> {
                    removeToAudience(uid!!)
                }
            }
        }

        EventBus.subEvent<LikeAnimSO>(this, EventType.ProfileLikeAnim) {
            val videoRect = Rect()
            val animRect = Rect()
            viewBinding.videoView.getGlobalVisibleRect(videoRect)//视频显示区域
            upperView.likeAnimManagerBack.getGlobalVisibleRect(animRect)
            // Both the anim view and video view origins are taken off the global touch point. A
            // touch at (400, 900) with the anim view at (0, 100) and the video at (0, 200) draws
            // at (400, 600).
            viewBinding.likeAnimManagerF.addIcon(
                it.x - animRect.left - videoRect.left,
                it.y - animRect.top - videoRect.top,
                "profile_xin"
            )
        }
        EventBus.subEvent<Any>(this, EventType.ProfileLikeFinish) {
            viewBinding.likeAnimManagerF.addBigHeart(siteAdapter?.fullBigOrigin ?: viewBinding.videoView.getBigHeartOrigin())
            viewModel.siteLike = false
        }

        //接受邀请跨房连麦
        getEventVM().onLinkRandomMatch.observe(this) {
            onLinkInvite(it)
            // The dialog is held weakly, so it is dismissed only if still alive.
            inviteDialog?.get()?.dismiss()
        }
        //对方的视频状态发生改变
        rtcService.onRemoteVideoStateChanged.observe(this) {
            if(rtcService.isLinking()){
                viewBinding.liveLinkLayout.changeSiteVideoState(it.first, it.second)
            }
        }

        //收到外部同步自己的视频状态
        viewModel.onSelfLiveStateChange.observe(this) {
            syncVideoState(it)
        }

        //外部调用共享屏幕开关，内部也会自动触发
        viewModel.onSelfShareScreenStateChange.observe(this) {
            switchShareScreenImpl(it)
            //本地连麦的时候，同本地用户开启共享屏幕
            if (!rtcService.isLinking() || !it) {
                sendShareScreenCmd(it)
            }

        }
        //收到外部同步自己的共享屏幕状态
        viewModel.onGetLinkTokenShare.observe(this) {
            rtcService.linkMediaRelay(it)
            sendShareScreenCmd(true)
        }

        //收到外部连麦指令
        viewModel.onGetLinkToken.observe(this) {
            viewModel.linkUsers?.let { userList ->
                if (userList.size == it.size) {
                    val newList = mutableListOf<LinkTarget>()
                    for ((index, user) in viewModel.linkUsers!!.withIndex()) {
                        // Throws if a link user has no user or no self is signed in.
                        val self = user.user!!.isSelf
                        user.token = it[index]
                        newList.add(
                            LinkTarget(
                                user.houseId ?: 0, user.token,
                                if (self) 0 else getSelf()!!.id
                            )
                        )
                    }
                    // The media relay starts only when this user is among the link users, but
                    // startLink runs either way.
                    viewModel.linkUsers?.find { it.user?.isSelf==true }?.let {
                        it.liveState = viewModel.videoIsOpen
                        //LinkTarget(houseId,token,frontUid) uid为0,表示自己
                        rtcService.linkMediaRelay(newList)
                    }
                    startLink(viewModel.linkUsers!!)

                    //自己是否共享屏幕了，就继续将共享流发布
                    if (rtcService.isSharingScreen() && siteAdapter?.getItemById(getSelf()!!.id) != null) {
                        viewModel.getShareLinkToken()
                    }
                }
            }
        }

        //观众界面点击头像打开用户卡片
        EventBus.subEvent<String>(this, EventType.ProfileOpenCard) {
            goPerson(it)
        }

        //rgt断开失败，重试
        EventBus.subEvent<Any>(this, EventType.RtcLinkError) {
            //连麦是否连接ok
            if (viewModel.linkHouseId != -1L) {
                viewModel.enterNewHouse()
                viewModel.linkHouseId = -1
            }
        }

        //conn state change,recreate media token
        EventBus.subEvent<Any>(this, EventType.RecreateLinkToken) {
            viewModel.recreateLinkToken()
        }

        getEventVM().onInviteLink.observe(this) {
            onLinkInvite(it)
        }

        rtcService.joinRtcSuccess.observe(this) {
            onJoinRtcSuccess()
        }
        viewModel.onGetHouseLike.observe(this) {
            siteAdapter?.updateLikeNumber(it.beLikeNumSO)
            // The count shows only when there are more than three likers. INVISIBLE keeps its
            // space in the layout.
            if (it.likeUserNum > 3) {
                viewBinding.rankMoreNum.visibility = View.VISIBLE
                viewBinding.rankMoreNum.text = formatNum(it.likeUserNum)
            } else {
                viewBinding.rankMoreNum.visibility = View.INVISIBLE
            }
            it.likeRank?.let { likeRank ->
                if (likeRank.size <= 3) {
                    rankAdapter.setNewInstance(likeRank.toMutableList())
                } else {
                    // The rank list is capped at the first three; the copy detaches it from the
                    // source list.
                    rankAdapter.setNewInstance(likeRank.subList(0, 3).toMutableList())
                }
            }
        }
        //内部邀请、借用房主权限
        viewModel.onInvite.observe(this) {
            startVoiceLive(it)
        }
        //被外部调用同意邀请上麦
        getEventVM().onInvite.observe(this) {
            startVoiceLive(it)
        }

        getEventVM().onInviteOtherHouse.observe(this) {
            onInviteOtherHouse(it)
        }
        //房间详情
        viewModel.onGetHouseDetail.observe(this) { onHouseDetail(it) }
        viewModel.onUpdateGroupInfo.observe(this) { onUpdateGroupInfo(it) }

        viewModel.onGetUserDetail.observe(this) { onUserDetail(it) }

        viewModel.onNewMaster.observe(this) { onNewMaster(it) }

        viewModel.onGetHouseError.observe(this) { onHouseError(it) }

        rtcService.micStateChange.observe(this) { onMicStateChange(it) }

        rtmService.reconnectSuccess.observe(this) { onReconnectSuccess(it) }

        rtcService.roleChange.observe(this) { onRoleChange(it) }

        rtcService.volumeChange.observe(this) { onVolumeChange(it) }
        WMServiceManager.getCommonService().followIds.observe(this) { onFollowIds(it) }
        EventBus.subEvent<Any>(this, EventType.NetworkChange) { onNetWorkChanged(it) }


        // Runs once per view model, so arguments are not read again when the view is rebuilt.
        if (!viewModel.initDataFinished) {

            getEventVM().isEnteringVoiceRoom = false
            arguments?.let {
                miniIn = it.getBoolean("fromMini", false)
                // Entering from the mini window keeps the current RTC channel and front video
                // state. A fresh entry reads the arguments and clears the front video state.
                if (!miniIn) {
                    openVideoDefault = it.getBoolean("OpenVideo", false)
                    invitePos = it.getInt("LivePos", 0)
                    viewModel.linkHouseId = it.getLong("LinkHouseID",0)
                    viewModel.houseId = it.getLong("houseID", 0)
                    rtcService.removedFrontVideo = false
                    rtcService.frontLiveUid = -1L
                }
                else{
                    viewModel.houseId = rtcService.curChannel()
                }
                viewModel.getVoiceHouseDetail(true)

            }
        }
    }
}
