package com.bribevex.module_live_voice.ui.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.getSelf
import com.bribevex.common.ext.checkLiveTip
import com.bribevex.common.ext.hideKeyboard
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.navBack
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.LikeRankItemSO
import com.bribevex.data.network.response.LinkMicUserSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.LiveDialogEditTitleBinding
import com.bribevex.module_live_voice.databinding.LiveFragmentVoiceRoomBinding
import com.bribevex.module_live_voice.ui.adapter.SearchUserAdapter
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomSiteAdapter
import com.bribevex.module_live_voice.viewmodel.LiveVoiceVM
import com.bribevex.widget.ext.buildDialogStyle
import com.bribevex.widget.ext.showConfirmDialog
import java.lang.ref.WeakReference

class LiveVoiceFragment : BaseVmFragment<LiveFragmentVoiceRoomBinding, LiveVoiceVM>(), View.OnClickListener {

    private var inviteDialog: WeakReference<DialogFragment>? = null
    /**
     * Paging cursor for the like rank list; reset to 0 on refresh, and set to -1 when a response
     * carries no offset.
     */
    var likeRankOffset: Long = 0
    internal var rtcService = WMServiceManager.rtcService
    private var openBarrage = true
    private var miniBack = false
    internal var siteAdapter: VoiceRoomSiteAdapter? = null

    private fun onTransferUserClick(
        dialog: Dialog,
        adapter: SearchUserAdapter,
        fragment: LiveVoiceFragment,
        inviteUser: (() -> Unit)?,
        baseAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The picker closes first; inviteUser runs only after setAdmin reports back.
        dialog.dismiss()
        val id = adapter.data[position].id
        fragment.viewModel.setAdmin(id) {
            inviteUser?.invoke()
        }
    }

    /**
     * 检测悬浮窗权限后最小化到悬浮窗
     */
    private fun minimize() {
        val hasPermission: Boolean = checkFloatWindowPermission(requireContext())
        if (hasPermission) {
            WMServiceManager.commonService.addFloatView(
                siteAdapter!!.masterIcon ?: "", viewModel.houseId
            )
            // Set before navBack so the flag is already true while the fragment is being torn
            // down.
            miniBack = true
            navBack(this)
        } else {
            showConfirmDialog(
                this,
                getString(R.string.live_auth_float_permission)
            ) { getFloatPermission(requireContext()) }
        }
    }

    private fun getFloatPermission(context: Context) {
        @Suppress("SpellCheckingInspection")
        try {
            val clazz: Class<Settings> = Settings::class.java
            // The action name is read by reflection, and any failure, including a missing field,
            // is shown as a toast.
            val field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION")
            val intent = Intent(field[null].toString())
            // NEW_TASK lets the settings screen start even when the context is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The package Uri opens this app's overlay entry directly.
            intent.data = Uri.parse("package:" + context.packageName)
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            ToastUtils.show(e.message)
        }
    }

    private fun checkFloatWindowPermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else true
    }

    private fun showChangeTopic() {
        // requireContext() throws once the fragment is detached, so the dialog is skipped then.
        if (isAdded && !isDetached) {
            val context = requireContext()
            val viewBind = LiveDialogEditTitleBinding.inflate(LayoutInflater.from(context))
            val dialog = context.buildDialogStyle(true)
            val view = View.inflate(context, com.bribevex.widget.R.layout.dialog_custom_layout, null)
            val content: FrameLayout = view.findViewById(com.bribevex.widget.R.id.content)
            content.addView(viewBind.root)
            dialog.setContentView(view)
            dialog.show()
            viewBind.editText.setText(viewBinding.title.text.toString())
            // 输入时刷新字数提示
            viewBind.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    viewBind.inputIndicator.text = "${s?.length ?: 0} / 100"
                }
            })
            // The watcher only fires on later edits, so the count for the prefilled title is set
            // here once.
            viewBind.inputIndicator.text = "${viewBind.editText.text!!.length} / 100"
            viewBind.btnSave.setOnClickListener {
                hideKeyboard(viewBind.editText)
                val title = viewBind.editText.text.toString()
                viewModel.changeTitle(title) {
                    // The on-screen title changes only when the save callback runs, while the
                    // dialog closes at once either way.
                    viewBinding.title.text = title
                }
                dialog.dismiss()
            }
        }
    }

    internal fun checkMicIcon() {
        if (viewModel.isOnSite()) {
            viewBinding.bottomMenu.btnVoice.isVisible = true
        } else {
            viewBinding.bottomMenu.btnVoice.isVisible = false
        }
        syncBtnVoice()
    }

    private fun syncBarrageIcon() {
        val barrageRes = if (openBarrage) {
            // Fullscreen uses the _l icon variants.
            if (viewBinding.videoView.isFullScreen) R.mipmap.ic_barrage_sel_l else R.mipmap.ic_barrage_sel
        } else {
            if (viewBinding.videoView.isFullScreen) R.mipmap.ic_barrage_nor_l else R.mipmap.ic_barrage_nor
        }
        viewBinding.bottomMenu.btnBarrage.setImageResource(barrageRes)
    }

    private fun isPreViewing() = viewBinding.btnLivePreview.isVisible

    private fun startLink(users: List<LinkMicUserSO>) {
        // The invite dialog is held weakly, so it may already be gone and is skipped then.
        inviteDialog?.get()?.dismiss()
        syncBtnVideo()
        closeVideoView(false)
        viewBinding.liveLinkLayout.onNewUserConnect(users)
    }

    internal fun stopLink() {
        // Only the master ends the RTC link and notifies the view model; every user clears the
        // local link views.
        if (siteAdapter?.isMaster(getSelf()?.id) == true) {
            rtcService.stopLink()
            viewModel.stopLink()
        }
        viewBinding.liveLinkLayout.stopAll()
        // After a link ends, a live room falls back to camera video, or else to screen share or
        // the remote stream.
        if (isLiving()) {
            if (viewModel.videoIsOpen) {
                continueVideoLive()
            } else if (rtcService.isSharingScreen()) {
                val isShareState =
                    siteAdapter?.getItemById(getSelf()!!.id)?.appShareState == true
                if (isShareState) {
                    viewBinding.videoView.startShareScreen()
                } else {
                    viewBinding.videoView.startRemoteLive(getSelf()!!.toUserBrief(), 1)
                }
            }
        }
    }

    internal fun stopVideo() {
        viewModel.putLiveState(false)
    }

    private fun continueVideoLive() {
        checkVideoPermission {
            changeMenuUI(false)
            viewBinding.btnLivePreview.isGone = true
            viewBinding.videoView.startLocalVideo(false)
            viewModel.videoIsOpen = true
            showMenu()
        }
    }

    private fun openVideoView() {
        viewBinding.btnLivePreview.isGone = true
        // The camera preview is stopped before the room switches to live video.
        rtcService.stopPreview()
        showMenu()
        changeMenuUI(true)
        viewBinding.videoView.previewing = false
    }

    private fun checkVideoPermission(call: () -> Unit) {
        XXPermissions.with(context)
            .permission(Permission.CAMERA)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // The callback runs only when every requested permission is granted; a partial
                    // grant does nothing.
                    if (all) {
                        call()
                    }
                }
            })
    }

    private fun checkAudioPermission(call: () -> Unit) {
        XXPermissions.with(context)
            .permission(Permission.RECORD_AUDIO)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        call()
                    }
                }
            })
    }

    internal fun showPreviewMenu() {
        viewBinding.liveNavCameraSwitch.isVisible = true
        viewBinding.liveNavBeauty.isVisible = true
    }

    private fun hidePreviewMenu() {
        viewBinding.liveNavCameraSwitch.isGone = true
        viewBinding.liveNavBeauty.isGone = true
    }

    private fun prepareVideoLive() {
        checkLiveTip(this) {
            checkVideoPermission {
                viewBinding.btnLivePreview.isVisible = true
                viewBinding.videoView.previewing = true
                showPreviewMenu()
            }
        }
    }

    /**
     * 获取点赞榜单
     */
    private fun getLikeRankList(refresh: Boolean, callBack: (List<LikeRankItemSO>) -> Unit) {
        // Refresh restarts from the first page; otherwise the offset left by the previous response
        // is reused.
        if (refresh) {
            likeRankOffset = 0
        }
        launchNet {
            val result = CommonRepository.getVoiceLikeRank(viewModel.houseId, likeRankOffset)
            // A null offset is stored as -1 so the next non-refresh call sends -1 instead of
            // repeating the last page's offset.
            likeRankOffset = result.offset ?: -1
            viewModel.setSelfRank(result.self)
            callBack(result.list)
        }
    }

}
