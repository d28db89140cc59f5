package com.bribevex.module_live_voice.ui.fragment

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.checkLiveTip
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.showKeyboard
import com.bribevex.common.ext.showLiveTagDialog
import com.bribevex.data.network.response.LikeRankItemSO
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.service.IRtcService
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.DialogVoiceRankBinding
import com.bribevex.module_live_voice.databinding.LiveFragmentVoiceRoomBinding
import com.bribevex.module_live_voice.ui.adapter.VoiceRankAdapter
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomAdapter
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomSiteAdapter
import com.bribevex.module_live_voice.ui.view.GiftSendView
import com.bribevex.module_live_voice.viewmodel.LiveVoiceVM
import com.bribevex.widget.dialog.MyBottomSheetDialogFragment
import com.bribevex.widget.ext.getDp
import com.bribevex.widget.ext.showConfirmDialog
import com.bribevex.widget.ext.showContentDialog
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.lang.reflect.Method

class LiveVoiceFragment :
    BaseVmFragment<LiveFragmentVoiceRoomBinding, LiveVoiceVM>(), View.OnClickListener {
    var siteAdapter: VoiceRoomSiteAdapter? = null
    var audienceAdapter: VoiceRoomAdapter? = null
    var rtcService: IRtcService = WMServiceManager.getRtcService()
    private var openBarrage = true

    //#start 排行榜
    private fun showRankDialog() {
        // The dialog binding is inflated by reflection through its generated static inflate method
        val method: Method = DialogVoiceRankBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
        val binding = method.invoke(null, layoutInflater) as DialogVoiceRankBinding
        MyBottomSheetDialogFragment(550.getDp(), binding) { vb, dialog ->
            val rankAdapter = VoiceRankAdapter()
            rankAdapter.setDialog(WeakReference(dialog))
            vb.refresher.setOnRefreshListener {
                getLikeRankList(true) { list ->
                    rankAdapter.setList(list)
                    vb.onGetDataFinishExt(list, true)
                }
            }
            vb.refresher.setOnLoadMoreListener {
                getLikeRankList(false) { list ->
                    list?.let { rankAdapter.addData(it) }
                    vb.onGetDataFinishExt(list, false)
                }
            }
            vb.titleBar.title.text = getString(R.string.live_rank)
            vb.titleBar.navBack.clickNoRepeat {
                dialog.dismiss()
            }
            vb.recyclerView.run {
                layoutManager = LinearLayoutManager(this@LiveVoiceFragment.context)
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        val position = parent.getChildAdapterPosition(view)
                        // Only the last item gets an extra 60dp bottom offset. With an empty
                        // adapter, itemCount - 1 is -1, which equals the position reported for a
                        // view with no adapter position.
                        if ((parent.adapter?.itemCount ?: 0) - 1 == position)
                            outRect.bottom = 60.getDp()
                    }
                })
                adapter = rankAdapter
            }
            // With no delay, this fires the refresh listener at once, so the first page loads as
            // soon as the dialog is built.
            vb.refresher.autoRefresh(0)
        }.show(parentFragmentManager, "")
    }

    /**
     * Decides whether the pinned self row is shown. A null list or a list that already holds the
     * current user hides it. A load-more page without the user returns early and leaves the row as
     * it was. On refresh, fewer than 10 items with a known self rank appends the user to the list
     * instead of pinning the row.
     */
    private fun DialogVoiceRankBinding.onGetDataFinishExt(
        list: MutableList<LikeRankItemSO>?,
        toTop: Boolean
    ) {
        val containsSelf = list?.find { it.user?.isSelf == true }
        if (list != null && containsSelf == null) {
            if (!toTop) return
            if (toTop && list.size < 10) {
                //没达到10个 不显示自己
                viewModel.selfRank?.run {
                    list.add(
                        LikeRankItemSO(
                            likeNum = this.likeNum, rank = this.rank, user = this.user
                        )
                    )
                    return
                }
            }
            viewModel.selfRank?.let {
                selfRank.root.isVisible = true
                // Ranks are 1-based, so rank 1 binds as position 0; a missing rank becomes -1.
                VoiceRankAdapter.bindRankItem((it.rank ?: 0L).toInt() - 1, selfRank, it)
                selfRank.checkableLayout.isChecked = true
                selfRank.checkableLayout.isEnabled = false
            }
        } else
            selfRank.root.isVisible = false
    }
    //#end

    private fun onClickVideoBtn() {
        // While linked, turning video on or off is refused if more than one seat user has video.
        if (rtcService.isLinking() && (this.siteAdapter?.videoUserCount ?: 0) > 1) {
            ToastUtils.show(getString(R.string.live_pk_conflict))
            return
        }
        // Video cannot be toggled while the screen or a web page is being shared.
        if (rtcService.isSharingScreen() || isWebSharing()) {
            ToastUtils.show(getString(R.string.live_live_when_sharing))
        } else
            checkLiveTip() {
                //如果是连麦
                if (rtcService.isLinking()) {
                    checkVideoPermission {
                        if (!viewModel.videoIsOpen) {
                            prepareVideoLive()
                        } else {
                            // 关闭或暂停视频
                            rtcService.stopVideoPreview()
                            rtcService.pushStream(false)
                            viewModel.putVideoState(false)
                            peopleBase.sadviceClosed()
                            syncBtnVideo()
                        }
                    }
                } else if (!viewModel.videoIsOpen) {
                    putToBack()
                    prepareVideoLive()
                } else {
                    showConfirmDialog("Do you want to end the Live stream?") {
                        peopleBase.closeLive { _, _ ->
                            cancelPreview()
                            viewModel.onQuitLive()
                        }
                    }
                }
            }
    }

    fun sharePhoneScreen() {
        XXPermissions.with(context)
            .permission(Permission.CAMERA, Permission.RECORD_AUDIO)
            .request(object : OnPermissionCallback {
                // Only a grant turns screen sharing on; a denial changes nothing.
                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    viewModel.putShareScreenState(true)
                }
            })
    }

    private fun link() {
        if (rtcService.isLinking()) {
            showConfirmDialog("Are you sure to end this connection?") {
                stopLink()
            }
        } else {
            //如果两个人以上都开启了视频，怎不能连麦
            if ((this.siteAdapter?.videoUserCount ?: 0) > 1) {
                ToastUtils.show(getString(R.string.live_link_conflict))
                return
            }
            showLinkInviteDialog()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_barrage -> {
                // Turning the barrage off also hides the text input button, and turning it on
                // shows it again.
                if (openBarrage) {
                    openBarrage = false
                    viewBinding.bottomMenu.btnText.isGone = true
                } else {
                    openBarrage = true
                    viewBinding.bottomMenu.btnText.isVisible = true
                }
                syncBarrageIcon()
            }

            R.id.btn_text -> {
                viewBinding.inputInterceptor.isVisible = true
                viewBinding.bottomMenu.layoutActive.isVisible = true
                showKeyboard(viewBinding.bottomMenu.editText)
                hideMenu()
            }

            R.id.icon_right -> {
                if (viewModel.isAdmin()) {
                    val users = this.siteAdapter?.allUsers
                    // An admin who is the only admin, with users present, must pick a transfer
                    // target before leaving. users is non-null here because its size was checked
                    // above.
                    if ((users?.size ?: 0) > 0 && this.siteAdapter?.adminNum == 1) {
                        showConfirmDialog(
                            getString(R.string.live_exit_dialog)
                        ) {
                            showTransFerDialog(users!!) {
                                leaveRoom()
                            }
                        }
                    } else {
                        leaveRoom()
                    }
                } else {
                    leaveRoom()
                }
            }

            R.id.live_nav_back -> {
                // Back cancels a preview first. Otherwise it only leaves full screen, and does
                // nothing when not full screen.
                if (isPreViewing()) {
                    cancelPreview()
                } else {
                    if (viewBinding.videoView.isFullScreen()) {
                        viewBinding.videoView.switchSize()
                    }
                }
            }

            R.id.edit_title_icon, R.id.title -> {
                if (viewModel.isAdmin()) showChangeTopic() else showContentDialog(viewBinding.title.text.toString())
            }

            R.id.rankMoreNum -> {
                showRankDialog()
            }

            R.id.tag_layout -> {
                if (viewModel.isAdmin()) {
                    val tagName =
                        if (getString(R.string.live_add_tag) == viewBinding.tagText.text.toString())
                            null
                        else viewBinding.tagText.text.toString().run {
                            if (this.startsWith("#")) this.substring(1) else this
                        }
                    showLiveTagDialog(tagName) {
                        viewModel.changeTag(it) {
                            lifecycleScope.launch {
                                // A null or empty tag restores the placeholder; any other tag is
                                // shown as "#tag". Launching in lifecycleScope drops the update
                                // once the fragment's lifecycle is destroyed.
                                viewBinding.tagText.text = if (it?.length ?: 0 > 0) "#$it" else getString(R.string.live_add_tag)
                            }
                        }
                    }
                }
            }

            R.id.live_nav_camera_switch -> {
                rtcService.switchCamera()
            }
            //静音
            R.id.btn_voice -> {
                if (viewModel.micIsOpen)
                    mute()
                else unmute()
            }

            R.id.btn_video -> {
                eventVM.checkRegister {
                    onClickVideoBtn()
                }
            }

            R.id.btn_live_preview -> {
                viewModel.putLiveState(true)
            }

            R.id.btn_share -> {
                showInviteDialog(false)
            }

            R.id.btn_gift -> {
                // Gift recipients are the seat users followed by the audience. Both adapters must
                // already be set, or the !! throws.
                val users = arrayListOf<UserBriefSO>().apply {
                    addAll(siteAdapter!!.siteUsers)
                    addAll(audienceAdapter!!.users)
                }
                GiftSendView(this, users)
            }

            R.id.btn_more -> {
                showMenuMore()
            }

            R.id.btn_send -> {
                eventVM.checkRegister {
                    sendMsg()
                }
            }
        }
    }

    private fun syncBtnVoice() {
        // The icon depends on mic state and on whether the video view is full screen, giving four
        // combinations.
        viewBinding.bottomMenu.btnVoice.setImageResource(
            when {
                viewModel.micIsOpen && viewBinding.videoView.isFullScreen() -> R.mipmap.voice_ic_km_l
                viewModel.micIsOpen && !viewBinding.videoView.isFullScreen() -> R.mipmap.icon_microphone
                !viewModel.micIsOpen && viewBinding.videoView.isFullScreen() -> R.mipmap.voice_ic_bm_l
                else -> R.mipmap.voice_ic_bm
            }
        )
    }

    private fun syncBtnVideo() {
        // Same four-way choice as the voice button, keyed on video state.
        viewBinding.bottomMenu.btnVideo.setImageResource(
            when {
                viewModel.videoIsOpen && viewBinding.videoView.isFullScreen() -> R.mipmap.ic_live_open
                !viewModel.videoIsOpen && viewBinding.videoView.isFullScreen() -> R.mipmap.ic_live_close
                viewModel.videoIsOpen && !viewBinding.videoView.isFullScreen() -> R.mipmap.ic_live_open_nor
                else -> R.mipmap.ic_live_close_nor
            }
        )
    }
}
