package com.bribevex.module_live_voice.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.PunishType
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.checkLiveTip
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.self
import com.bribevex.common.ext.showPunishDialog
import com.bribevex.common.ext.toJsonElement
import com.bribevex.common.viewmodel.QrScanAction
import com.bribevex.data.live.Cmd
import com.bribevex.data.live.CmdExt
import com.bribevex.data.service.IRtcService
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.DialogLiveMoreBinding
import com.bribevex.module_live_voice.databinding.ItemLiveMenuBinding
import com.bribevex.module_live_voice.databinding.ItemLiveVoiceMenuMoreBinding
import com.bribevex.module_live_voice.databinding.LiveFragmentVoiceRoomBinding
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomSiteAdapter
import com.bribevex.module_live_voice.viewmodel.LiveVoiceVM
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.dialog.DialogMenuItem
import com.bribevex.widget.ext.buildDialogStyle
import com.bribevex.widget.ext.getDp
import com.bribevex.widget.ext.showConfirmDialog
import com.bribevex.widget.ext.showSelectDialog

class LiveVoiceFragment: BaseVmFragment<LiveFragmentVoiceRoomBinding, LiveVoiceVM>() , View.OnClickListener {

    private var siteAdapter: VoiceRoomSiteAdapter? = null

    private val rtcService: IRtcService = WMServiceManager.getRtcService()

    //更多按钮
    enum class LiveMenuType {
        SHARE,
        MUTE,
        FLIP,
        BEAUTY,
        LOCK,
        SHARE_SCREEN,
        REPORT,
        TYPE,
        SETTING,
        VIDEO,
        APPLY_LIST,
        LINK
    }

    class LiveMenuAdapter: BaseBindingAdapter<LiveMenuItem, ItemLiveVoiceMenuMoreBinding>() {
        override fun convert(holder: VBViewHolder<ItemLiveVoiceMenuMoreBinding>, item: LiveMenuItem) {
            holder.vb.apply {
                icon.setImageResource(item.icon)
                text.text = item.name
            }
        }

    }

    /**
     * 显示更多菜单
     */
    private fun showMenuMore() {
        // requireContext() throws once the fragment is not attached, so bail out first.
        if (!isAdded || isDetached) return
        val context = requireContext()
        // The dialog binding is created through its generated static inflate method
        val method = DialogLiveMoreBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
        val binding = method.invoke(null, LayoutInflater.from(context)) as DialogLiveMoreBinding
        val dialog = buildDialogStyle(context, true)
        val view = View.inflate(context, com.bribevex.widget.R.layout.dialog_custom_layout, null)
        view.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(binding.root)
        dialog.setContentView(view)
        dialog.show()

        // Share only appears here when the bottom bar's share button is hidden, so it never shows
        // in both places.
        val hideShare = viewBinding.bottomMenu.btnShare.isVisible.not()
        binding.apply {
            btnClose.clickNoRepeat {
                dialog.dismiss()
            }

            val menuList = mutableListOf<LiveMenuItem>()
            if (hideShare && viewModel.houseDetail?.type == 1) {
                menuList.add(LiveMenuItem(
                    LiveMenuType.SHARE,
                    R.mipmap.voice_ic_share,
                    getString(R.string.share)))
            }

            if (viewModel.isAdmin() || self?.isAdmin == true) {
                menuList.add(LiveMenuItem(
                    LiveMenuType.MUTE,
                    R.mipmap.voice_ic_mute_all,
                    getString(R.string.live_mute_all)))
            }
            if (viewModel.isAdmin()) {
                menuList.add(LiveMenuItem(
                    LiveMenuType.LOCK,
                    if (viewModel.lock) R.mipmap.voice_ic_locked else R.mipmap.voice_ic_unlock,
                    if (viewModel.lock.not()) "Lock" else "Unlock"
                ))
            }

            if (viewModel.videoIsOpen){
                menuList.add(LiveMenuItem(
                    LiveMenuType.FLIP,
                    R.mipmap.voice_ic_flip,
                    getString(R.string.live_flip_camera)))
                menuList.add(LiveMenuItem(
                    LiveMenuType.BEAUTY,
                    if (rtcService.isBeautyOpen()) R.mipmap.voice_ic_beauty_off else R.mipmap.voice_ic_beauty_on,
                    getString(R.string.live_beauty)))
            }

            //桌面端和手机共享两种状态
            val sharingScreen = rtcService.isSharingScreen() || siteAdapter?.getItemById(self?.id)?.webShareState == true
            //是否正在分享屏幕
            if (canLiveOrShareScreen() || sharingScreen) {
                val shareIcon = if (sharingScreen) R.mipmap.voice_ic_screen_share_stop else R.mipmap.voice_ic_screen_share
                val shareText = getString(if (sharingScreen) R.string.live_stop_sharing else R.string.live_screen_share)
                menuList.add(LiveMenuItem(
                    LiveMenuType.SHARE_SCREEN,
                    shareIcon,
                    shareText))
            }

            if (siteAdapter?.isMaster(self?.id) == true) {
                menuList.add(LiveMenuItem(
                    LiveMenuType.LINK,
                    R.mipmap.voice_ic_pk,
                    getString(R.string.battle)))
            }

            // Four columns; the spacing decoration is added on each call, which is fine because
            // every call creates a fresh binding.
            recyclerView.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
            recyclerView.addItemDecoration(SpacingDecoration(0, getDp(15), false))
            val menuAdapter = LiveMenuAdapter()
            recyclerView.adapter = menuAdapter
            menuAdapter.setNewInstance(menuList)

            menuAdapter.setOnItemClickListener { _, _, position ->
                when (menuAdapter.getItem(position).type) {
                    LiveMenuType.LINK -> {
                        link()
                    }
                    LiveMenuType.SHARE -> {
                        showInviteDialog(false)
                    }
                    LiveMenuType.MUTE -> {
                        // The item is shown to room admins and to users whose own isAdmin is set;
                        // only room admins mute directly, others go through the punish dialog.
                        if (viewModel.isAdmin()) {
                            muteAll()
                        } else {
                            showPunishDialog(null, PunishType.muteAll, false, viewModel.houseId.toString())
                        }
                    }
                    LiveMenuType.FLIP -> {
                        rtcService.switchCamera()
                    }
                    LiveMenuType.BEAUTY -> {
                        rtcService.switchBeauty()
                    }
                    LiveMenuType.LOCK -> {
                        switchLock()
                    }
                    LiveMenuType.SHARE_SCREEN -> {
                        // This flag was read when the menu was built, not at click time; the
                        // dialog closes after every click, so a stale value lasts only one tap.
                        if (sharingScreen) {
                            val tip = getString(R.string.live_stop_screen_sharing)
                            showConfirmDialog(tip) {
                                // Order matters: the stop command is sent before sharing is
                                // switched off, so isSharingScreen() is still true and the link
                                // channel also gets it.
                                sendShareScreenCmd(false)
                                switchShareScreenImpl(false)
                            }
                        } else {
                            //分享屏幕，弹出选项，手机或者桌面端分享
                            shareScreenDialog()
                        }
                    }
                    else-> {}
                }
                // Runs for every item, including ones that open a further dialog, so the menu
                // never stays open behind them.
                dialog.dismiss()
            }
        }
    }

    /**
     * 分享屏幕
     */
    private fun shareScreenDialog() {
        //如果PK中有视频不能分享
        if (rtcService.isLinking() && (siteAdapter?.videoUserCount ?: 0) > 1) {
            ToastUtils.show(getString(R.string.live_pk_conflict))
            return
        }

        //视频直播时不能分享屏幕
        if (viewModel.videoIsOpen) {
            ToastUtils.show(getString(R.string.live_sharing_when_live))
            return
        }

        //弹出选择对话框，选择手机应用分享还是网页端分享
        val menuList = mutableListOf<DialogMenuItem>()
        menuList.add(DialogMenuItem(getString(R.string.live_share_on_phone), R.mipmap.ic_share_phone))
        menuList.add(DialogMenuItem(getString(R.string.live_share_on_pc), R.mipmap.ic_share_pc))
        // The index follows the order of menuList: 0 is phone sharing, 1 hands off to the QR scan
        // flow for PC sharing.
        showSelectDialog(menuList) { index, item ->
            when (index) {
                0 -> checkLiveTip(this) {
                    // Sharing is switched on before the command is sent, so isSharingScreen() is
                    // already true and the command also reaches the link channel.
                    switchShareScreenImpl(true)
                    sendShareScreenCmd(true)
                }
                1 -> viewModel.qrScanAction.value = QrScanAction.WEB_SHARE
            }
        }
    }

    /**
     * 切换手机应用分享
     */
    private fun switchShareScreenImpl(value: Boolean) {
        rtcService.switchSharingScreen(value)

        //更新分享状态
        siteAdapter?.getItemById(self!!.id)?.appShareState = value
        if (rtcService.isLinking()) {
            // While linking, the seat video state goes through the link layout instead of the main
            // video view.
            viewBinding.liveLinkLayout.changeSiteVideoState(self!!.id, rtcService.isSharingScreen(), 0)
        } else {
            if (value) {
                // If the front video was removed, only this user's seat item is refreshed rather
                // than starting the main video view.
                if (WMServiceManager.getRtcService().removedFrontVideo) {
                    // 更新视图
                    siteAdapter?.notifyByUid(self!!.id)
                } else {
                    viewBinding.videoView.startShareScreen()
                }
            } else {
                siteAdapter?.onVideoEnd(self!!.id)
                viewBinding.videoView.stopLive()
            }
        }
    }

    private fun sendShareScreenCmd(share: Boolean) {
        val ext = CmdExt()
        ext.to = self!!.id.toJsonElement()
        ext.re = "app"

        // 40 is sent when starting and 41 when stopping; both target the current user with re set
        // to "app".
        val cmd = if (share) Cmd(40, ext) else Cmd(41, ext)

        rtcService.rtmChannelHandler?.sendCmd(cmd)
        // The link channel only gets the command while sharing is on, so callers must order the
        // switch and the send as above.
        if (rtcService.isSharingScreen()) {
            rtcService.rtmLinkChannelHandler?.sendCmd(cmd)
        }
    }

    private fun sendCloseCameraCmd(uid: Long) {
        val ext = CmdExt()
        ext.to = uid.toJsonElement()
        rtcService.rtmChannelHandler?.sendCmd(Cmd(23, ext))
    }

    class LiveCardMenuAdapter: BaseBindingAdapter<DialogMenuItem, ItemLiveMenuBinding>() {
        override fun convert(holder: VBViewHolder<ItemLiveMenuBinding>, item: DialogMenuItem) {
            holder.vb.apply {
                // Throws if an item has no icon, so every DialogMenuItem given to this adapter
                // must set one.
                menuIcon.setImageResource(item.icon!!)
                menuName.text = item.title
            }
        }
    }

}
