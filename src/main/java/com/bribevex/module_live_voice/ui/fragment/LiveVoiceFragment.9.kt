package com.bribevex.module_live_voice.ui.fragment

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.PunishType
import com.bribevex.common.ext.ReportType
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.getInviteContent
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.logD
import com.bribevex.common.ext.logNet
import com.bribevex.common.ext.nav
import com.bribevex.common.ext.navBack
import com.bribevex.common.ext.rout
import com.bribevex.common.ext.self
import com.bribevex.common.ext.showPunishDialog
import com.bribevex.common.ext.showReportDialog
import com.bribevex.common.ext.showShareVoice
import com.bribevex.data.live.Cmd
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.service.IRtcService
import com.bribevex.data.service.IRtmService
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.ItemLiveMenuBinding
import com.bribevex.module_live_voice.databinding.LiveDialogRoomSearchBinding
import com.bribevex.module_live_voice.databinding.LiveFragmentVoiceRoomBinding
import com.bribevex.module_live_voice.ui.adapter.SearchUserAdapter
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomAdapter
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomSiteAdapter
import com.bribevex.module_live_voice.viewmodel.LiveVoiceVM
import com.bribevex.widget.dialog.DialogMenuItem
import com.bribevex.widget.ext.buildDialogStyle
import com.bribevex.widget.ext.showConfirmDialog
import com.bribevex.widget.ext.showSelectDialog
import java.lang.reflect.Method

class LiveVoiceFragment : BaseVmFragment<LiveFragmentVoiceRoomBinding, LiveVoiceVM>(), View.OnClickListener {
    private var miniBack = false
    private var siteAdapter: VoiceRoomSiteAdapter? = null
    private var audienceAdapter: VoiceRoomAdapter? = null
    private val rtcService: IRtcService = WMServiceManager.rtcService
    private var rtmService: IRtmService = WMServiceManager.rtmService

    override fun onDestroy() {
        super.onDestroy()
        // The channel is kept when the fragment is left through the back press, which sets
        // miniBack first. Any other destroy path stops the broadcast and leaves the channel.
        if (!miniBack) {
            rtcService.stopVoiceBroadCast()
            rtcService.leaveChannel()
        }
        audienceAdapter?.dismissPopView()
        siteAdapter?.dismissPopView()
        audienceAdapter = null
        logD("Live voice OnDestroy leave channel: ${!miniBack}")
    }

    override val onBackPress: () -> Unit = {
        miniBack = true
        navBack()
    }

    private fun isWebSharing(): Boolean {
        // This is false when self is null, has no item on the site, or its webShareState is null.
        return siteAdapter?.getItemById(self?.id)?.webShareState == true
    }

    private fun stopAllVideo() {
        // Each kind of outgoing video is stopped only if it is active, so calling this while
        // nothing is live does nothing.
        if (viewModel.videoIsOpen) {
            stopVideo()
        }
        if (rtcService.isSharingScreen()) {
            switchShareScreenImpl(false)
        }
        if (rtcService.isLinking()) {
            // only the site master ends the link
            if (siteAdapter?.isMaster(self?.id) == true) {
                stopLink()
            }
        }
    }

    internal fun getOffSite() {
        logNet("voice_house", "dismiss")
        stopAllVideo()
        rtcService.stopVoiceBroadCast()
        viewModel.getOffSite()
        // Throws if self is null. The entry returned by offSite is moved into the audience list.
        // When it is null, nothing is added.
        siteAdapter?.offSite(self!!.id, viewModel.lock)?.let {
            audienceAdapter?.addItem(it)
        }
        // These refresh the mic, live button and menu after the site list has changed, so they
        // must run after offSite.
        checkMicIcon()
        checkCanLiveBtn()
        checkBottomMenu()
    }

    private fun cancelPreview() {
        hidePreviewMenu()
        viewBinding.btnLivePreview.visibility = View.GONE
        closeVideoView()
    }

    private fun closeVideoView(muteLocalVideo: Boolean? = true) {
        viewBinding.videoView.stopLive(muteLocalVideo)
        changeMenuUI(false)
        showMenu()
    }

    private fun leaveRoom() {
        showConfirmDialog(getString(R.string.live_leave_confirm)) { navBack() }
    }

    private fun showInviteDialog(invite: Boolean, pos: Int? = null) {
        showShareVoice(viewModel.houseId, viewBinding.title.text.toString(), invite, pos)
    }

    internal fun showTransFerDialog(list: List<UserBriefSO>, callback: (() -> Unit)? = null) {
        // requireContext() throws once the fragment is no longer added, so the dialog is only
        // built while attached.
        if (isAdded && !isDetached) {
            // Always true, so the bottom dialog layout is the one used.
            val isBottom: Boolean? = true
            val context = requireContext()
            // the binding is inflated through its generated static inflate method
            val clazz = LiveDialogRoomSearchBinding::class.java
            val method: Method = clazz.getMethod("inflate", LayoutInflater::class.java)
            val binding = method.invoke(null, LayoutInflater.from(context)) as LiveDialogRoomSearchBinding
            val dialog = context.buildDialogStyle(isBottom)
            val view = View.inflate(
                context,
                if (isBottom == true) com.bribevex.widget.R.layout.dialog_custom_layout
                else com.bribevex.widget.R.layout.dialog_custom_center_layout,
                null
            )
            view.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(binding.root)
            dialog.setContentView(view)
            dialog.show()

            binding.titleBar.title.text = getString(R.string.live_select_owner)
            binding.titleBar.navBack.visibility = View.INVISIBLE
            binding.titleBar.iconRight.setImageResource(R.mipmap.ic_close_20)
            binding.titleBar.iconRight.setOnClickListener {
                dialog.dismiss()
            }
            val adapter = SearchUserAdapter()
            adapter.setOnItemClickListener { baseAdapter, _, position ->
                val user = baseAdapter.getItem(position) as UserBriefSO
                showConfirmDialog(
                    getString(R.string.live_set_master_content, user.getDisplayName(false))
                ) {
                    // Self leaves the site before the chosen user is added and made master. The
                    // user is also removed from the candidate list so they cannot be picked twice.
                    siteAdapter?.offSite(self!!.id, viewModel.lock)
                    adapter.remove(user)
                    siteAdapter?.addSite(user, viewModel.lock)
                    viewModel.toMaster(user.id)
                    checkMicIcon()
                    checkBottomMenu()
                    ToastUtils.show("The owner of this site had been replaced.")
                    callback?.invoke()
                    dialog.dismiss()
                }
            }
            adapter.setNewInstance(list)
            binding.listView.layoutManager = LinearLayoutManager(requireContext())
            binding.listView.adapter = adapter
            binding.transSearchBar.editView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // A null text is searched as an empty string. The delete button shows only
                    // while there is text.
                    adapter.search(s?.toString().orEmpty())
                    binding.transSearchBar.delete.visibility =
                        if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            })
        }
    }

    // 用户详情 操作Menu
    internal class LiveCardMenuAdapter :
        BaseBindingAdapter<DialogMenuItem, ItemLiveMenuBinding>() {
        override fun convert(holder: VBViewHolder<ItemLiveMenuBinding>, item: DialogMenuItem) {
            holder.vb.apply {
                // Throws if a menu item has no icon.
                menuIcon.setImageResource(item.icon!!)
                menuName.setText(item.title)
            }
        }
    }

    companion object {
        internal fun bindUserCardMenuNewItemClick(
            menuAdapter: LiveCardMenuAdapter,
            userInfo: UserInfoVO,
            fragment: LiveVoiceFragment,
            showBack: Boolean,
            dialog: Dialog,
            baseAdapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            val item = menuAdapter.getItem(position)
            // Menu actions are chosen by icon resource. Where two actions share an icon (mute,
            // move to audience), the title tells them apart.
            when (item.icon) {
                R.mipmap.ic_menu_homepage -> { //看TA
                    if (showBack) {
                        fragment.nav(com.bribevex.module_chat.R.id.selfProfileFragment, bundleOf("ShowBack" to true))
                    } else {
                        fragment.activity.rout("/page/user/profile").putExtra("UserID", userInfo.id)?.start()
                    }
                }
                R.mipmap.ic_menu_follow,
                R.mipmap.ic_menu_unfollow -> { // 关注、取关
                    fragment.viewModel.follow(userInfo)
                }
                R.mipmap.ic_menu_set_manager -> { // 设置管理员
                    fragment.showConfirmDialog("Are you sure to set ${userInfo.getDisplayName()} as manager?") {
                        fragment.viewModel.setManager(userInfo.id)
                    }
                }
                R.mipmap.ic_menu_ban -> {
                    fragment.showBanDialog(userInfo.id)
                }
                R.mipmap.ic_menu_block -> { // 屏蔽用户
                    WMServiceManager.commonService.switchBlock(userInfo.id, userInfo.getDisplayName(false), userInfo.userIcon())
                }
                R.mipmap.ic_menu_mute -> { // 静音用户
                    if (item.title == getStringExt(R.string.live_ban)) {
                        fragment.muteUser(userInfo.id)
                    } else {
                        fragment.showPunishDialog(userInfo.id, PunishType.mute, false, fragment.viewModel.houseId.toString())
                    }
                }
                R.mipmap.ic_menu_remove -> { // 移除用户
                    fragment.showConfirmDialog(getStringExt(R.string.live_kick_from_livevoice)) {
                        fragment.removeToAudience(userInfo.id)
                    }
                }
                R.mipmap.ic_menu_camera_off -> { // 关闭摄像头
                    fragment.sendCloseCameraCmd(userInfo.id)
                }
                R.mipmap.ic_menu_report -> { // 举报
                    fragment.showReportDialog(userInfo.id, ReportType.user)
                }
                R.mipmap.ic_menu_move_to_audience -> { // 下麦/下站
                    // This title means self is getting off the site. Any other title under this
                    // icon acts on another user.
                    if (item.title == fragment.getString(R.string.live_off_to_audience)) {
                        if (fragment.viewModel.isAdmin) {
                            val allUsers = fragment.siteAdapter?.allUsers ?: mutableListOf()
                            // If the site still has users and self is the only admin, ownership
                            // must be handed over first. Otherwise leaving ends the room, as the
                            // toast says.
                            if (allUsers.size > 0
                                && (fragment.siteAdapter?.adminNum ?: 0) == 1
                            ) {
                                fragment.showConfirmDialog(fragment.getString(R.string.live_master_getoff_tip)) {
                                    fragment.showTransFerDialog(allUsers)
                                }
                            } else {
                                fragment.getOffSite()
                                ToastUtils.show(fragment.getString(R.string.live_room_distory))
                            }
                        } else {
                            fragment.getOffSite()
                        }
                    } else {
                        if (fragment.viewModel.isAdmin) {
                            // An admin removes the user directly. Others go through the punish
                            // dialog.
                            fragment.removeToAudience(userInfo.id)
                        } else {
                            fragment.showPunishDialog(userInfo.id, PunishType.remove, false, fragment.viewModel.houseId.toString())
                        }
                    }
                }
                R.mipmap.ic_menu_video_to_font -> { // 设置为视频前景
                    // The removed-front flag is cleared before the user is brought to the front.
                    WMServiceManager.rtcService.setRemovedFrontVideo(false)
                    fragment.bringToFront(userInfo.toUserBrief())
                }
                R.mipmap.ic_menu_invite -> { // 邀请上麦
                    val content = fragment.viewBinding.title.text.getInviteContent()
                    // The invite goes to the user as a peer command over RTM, and is then recorded
                    // through the view model.
                    val cmd = Cmd.wrap(9, fragment.viewModel.houseId, 0, content)
                    fragment.rtmService.sendP2PCmd(cmd, userInfo.id)
                    fragment.viewModel.invite(userInfo.id, true)
                }
            }
            // The dialog is dismissed after every item, including icons no branch handles.
            dialog.dismiss()
        }
    }

    private fun showBanDialog(id: Long) {
        val dataList = arrayListOf("Ban user camera", "Send warnings")
        if (self?.isSuperAdmin == true) {
            // Only for super admins, "Ban user acct" is inserted at index 1, so it sits between
            // the camera and warning options.
            dataList.add(1, "Ban user acct")
        }
        showSelectDialog(dataList.flatMap { arrayListOf(DialogMenuItem(it)) }, "Ban") { _, content ->
            val itemType = if (content == "Ban user camera") {
                PunishType.live
            } else if (content == "Ban user acct") {
                PunishType.account
            } else {
                PunishType.warning
            }
            this@LiveVoiceFragment.showPunishDialog(id, itemType, true)
        }
    }
}
