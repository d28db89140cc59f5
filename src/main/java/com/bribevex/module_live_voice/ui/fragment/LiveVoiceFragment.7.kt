package com.bribevex.module_live_voice.ui.fragment

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.delay
import com.bribevex.common.ext.self
import com.bribevex.common.ext.toJsonElement
import com.bribevex.common.ext.voiceInvite
import com.bribevex.data.live.Cmd
import com.bribevex.data.live.CmdExt
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.network.response.VoiceHouseDetailSO
import com.bribevex.data.service.IRtcService
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.databinding.LiveDialogUserCardNewBinding
import com.bribevex.module_live_voice.databinding.LiveFragmentVoiceRoomBinding
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomAdapter
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomSiteAdapter
import com.bribevex.module_live_voice.viewmodel.GetHouseDetailType
import com.bribevex.module_live_voice.viewmodel.LiveVoiceVM
import com.bribevex.widget.ext.buildDialogStyle
import java.lang.reflect.Method

class LiveVoiceFragment : BaseVmFragment<LiveFragmentVoiceRoomBinding, LiveVoiceVM>(),
    View.OnClickListener {

    private var miniIn = false
    private var userCardDialog: Dialog? = null
    private var userCardBinding: LiveDialogUserCardNewBinding? = null
    private var friendIds: Set<Long>? = null
    var rtcService: IRtcService = WMServiceManager.rtcService
    private var invitePos = -1
    var siteAdapter: VoiceRoomSiteAdapter? = null
    var audienceAdapter: VoiceRoomAdapter? = null

    override fun initObserver() {
        viewModel.houseIdData.observe(this) {
            viewModel.houseId = it
            viewModel.getVoiceHouseDetail()
        }
        viewModel.houseDetailData.observe(this) {
            val detail = it.first
            // Called on both success and error, so a postponed enter transition never stays
            // blocked.
            startPostponedEnterTransition()
            val type = it.second
            if (type == GetHouseDetailType.INIT) {
                initLiveInfo(detail, type)
            } else {
                (viewBinding as LiveFragmentVoiceRoomBinding).refresher.finishRefresh()
                syncDetail(type)
                // On a refresh with no active channel (curChannel is -1), the room is joined again
                // as host only if the self broadcaster is marked master. A null token throws here.
                if (type == GetHouseDetailType.REFRESH && rtcService.curChannel() == -1L) {
                    val isHost = detail.broadcasters?.find { uid ->
                        uid.isSelf
                    }?.isMaster == true
                    rtcService.joinChannel(
                        requireContext(),
                        detail.token!!,
                        viewModel.houseId.toString(),
                        isHost,
                        true
                    )
                }
            }

        }
        viewModel.houseDetailErrorData.observe(this) {
            startPostponedEnterTransition()
            // After an error, the delayed init action runs on the lifecycle 500 ms later.
            delay(500) {
                lifecycle.delayedInitAction()
            }
        }
        viewModel.groupNotify.observe(this) {
            syncGroupInfo()
        }
        viewModel.userCardUserInfoData.observe(this) {
            bindUserCardMenuNew(it)
        }
        viewModel.sendInviteEvent.observe(this) {
            rtcService
                .rtmChannelHandler
                ?.sendCmd(Cmd(4, CmdExt().also { cmdExt ->
                    cmdExt.to = it.toJsonElement()
                })
                )
        }
        controller.isMicOn.observe(this) {
            siteAdapter?.onMicStateChange(it.first, it.second)

        }

        controller.refreshData.observe(this) {
            viewModel.getVoiceHouseDetail()
        }
        controller.onlineState.observe(this) {
            if (!it.second) {
                onUserOffline(it.first)
            } else if (it.first > 1900000000L && rtcService.isLinking()) {
                // a uid above this bound coming online while linking needs a fresh share link token
                viewModel.getShareLinkToken()
            }
        }
        controller.speakingList.observe(this) {
            siteAdapter?.onSpeaking(it)
            if (rtcService.isLinking()) {
                (viewBinding as LiveFragmentVoiceRoomBinding)
                    .liveLinkLayout
                    .onUserSpeak(it)
            }
        }
        viewModel.followIdsData.observe(this) {
            friendIds = it
            // Follow ids can arrive before the audience adapter exists, so it is created here to
            // hold them.
            if (audienceAdapter == null) {
                audienceAdapter = VoiceRoomAdapter(null)
            }
            audienceAdapter?.setFollowIds(friendIds)
        }
    }

    private fun initLiveInfo(detail: VoiceHouseDetailSO, type: GetHouseDetailType) {
        WMServiceManager.commonService.removeFloatView()
        if (miniIn) {
            initRtmChannelHandler()
            syncDetail(type)
            viewModel.syncLikeNum()
        } else {
            syncDetail(type)
            // Already in this house's channel, so the join is skipped and the post-join setup runs
            // directly.
            if (rtcService.curChannel() != -1L && rtcService.curChannel() == detail.houseId) {
                onJoinRtcSuccess()
            } else {
                val isHost = detail.broadcasters?.find { uid ->
                    uid.isSelf
                }?.isMaster == true

                rtcService.joinChannel(
                    requireContext(),
                    detail.token!!,
                    viewModel.houseId.toString(),
                    isHost,
                    true
                )
            }
        }
        // Reset after the first INIT so later INIT results take the normal join path.
        miniIn = false
    }

    private fun onJoinRtcSuccess() {
        initRtmChannelHandler()
        // A pending invite seat is used once, then cleared to -1. Otherwise seat 0 is taken only
        // when the room is unlocked and self is not seated. A null siteAdapter gives null, not
        // false, so nothing is taken.
        if (invitePos >= 0) {
            startVoiceLive(invitePos)
            invitePos = -1
        } else if (!viewModel.lock &&
            siteAdapter?.contains(self?.id) == false
        ) {
            startVoiceLive(0)
        }
        //进入直播间：要不要打开邀请出面板
        val inviteUid = arguments?.getLong("LiveInvite", -1) ?: -1
        if (inviteUid > 0) {
            voiceInvite(
                viewModel.houseDetail?.topic,
                viewModel.houseId,
                inviteUid,
                0
            )
        }
        viewModel.syncLikeNum()
        if (arguments?.getBoolean("ShowInvite") == true) {
            showInviteDialog(true)
        }
    }


    private val isLiving: Boolean
        get() = siteAdapter?.contains(self?.id) == true

    private fun onUserOffline(uid: Long) {
        // A non-null result is the seat just vacated. It is moved into the audience list, and the
        // host is fetched again when the adapter asks.
        val site = siteAdapter?.offSite(uid, viewModel.lock)
        if (site != null) {
            if (siteAdapter?.needGetHost() == true) {
                viewModel.getHost()
            }
            audienceAdapter?.addItem(site)
        }
    }

    // 设备自己成为管理员
    private fun setAdmin() {
        viewModel.isAdmin = true
        syncEditIcon()
        syncGroupInfo()
        checkCanLiveBtn()
        checkBottomMenu()
    }

    private fun syncEditIcon() {
        viewBinding.editTitleIcon.isVisible = viewModel.isAdmin
        viewBinding.tagEditBtn.isVisible = viewModel.isAdmin
        // Admins get an add-tag placeholder only when the house has no tags.
        if (viewModel.isAdmin && viewModel.houseDetail?.tags.isNullOrEmpty()) {
            with(viewBinding) {
                tagLayout.isVisible = true
                tagText.text = getString(com.bribevex.module_live_voice.R.string.live_add_tag)
            }
        }
    }

    fun showUserCardMenu(uid: Long) {
        viewModel.showUserCard(uid)
        val fragment: Fragment = this
        // requireContext throws when the fragment is not attached, so the dialog is built only
        // while it is added.
        if (fragment.isAdded && !fragment.isDetached) {
            val context = fragment.requireContext()
            // inflate the dialog binding through its generated static inflate method
            val method: Method =
                LiveDialogUserCardNewBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            // The generated inflate method is static, so it is invoked with a null receiver.
            val binding = method.invoke(null, LayoutInflater.from(context)) as LiveDialogUserCardNewBinding
            val dialog = buildDialogStyle(context, true)
            dialog.setContentView(binding.root)
            dialog.show()
            userCardBinding = binding
            userCardDialog = dialog
            // Only the binding reference is dropped on dismiss. userCardDialog keeps the last
            // dialog.
            dialog.setOnDismissListener {
                userCardBinding = null
            }
            dialog.setOnCancelListener { }
        }
    }

    fun kickUser(uid: Long) {
        viewModel.kickUser(uid)
    }

    private fun removeToAudience(uid: Long) {
        if (isAdded && !isDetached) {
            viewModel.kickOff(uid) {
                val so = siteAdapter?.offSite(uid, viewModel.lock)
                if (so != null) {
                    audienceAdapter?.addItem(so)
                }
            }
        }
    }

    private fun putToBack() {
        // A uid of 0 or below means the large view holds no user.
        if (viewBinding.videoView.isVisible && viewBinding.videoView.uid > 0) {
            val uid = viewBinding.videoView.uid
            viewBinding.videoView.stopLive(false)
            siteAdapter?.openVideo(uid)
        }
    }

    private fun bringToFront(user: UserBriefSO) {
        // Any video already in the large view goes back to its seat before another user is shown
        // there.
        putToBack()
        val itemById = siteAdapter?.getItemById(user.id)
        if (itemById != null) {
            if (itemById.liveState) {
                if (user.isSelf)
                    continueVideoLive()
                else
                    viewBinding.videoView.startRemoteLive(user, -1)
            }
            if (itemById.appShareState || itemById.webShareState) {
                // 0 means an app share and 1 means a web-only share. The app share wins when both
                // flags are set.
                val web = if (!itemById.appShareState) 1 else 0
                // Self's own app share is resumed locally rather than pulled as a remote stream.
                if (web == 0 && user.isSelf) {
                    switchShareScreenImpl(true)
                } else {
                    viewBinding.videoView.startRemoteLive(user, web)
                }
            }
        }
        // The seat tile's video closes because this user now fills the large view.
        siteAdapter?.closeVideo(user.id)
    }

}
