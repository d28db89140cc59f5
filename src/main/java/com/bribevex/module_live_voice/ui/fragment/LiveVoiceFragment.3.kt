package com.bribevex.module_live_voice.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.loadIcon
import com.bribevex.common.ext.self
import com.bribevex.common.ext.showBindingGroupDialog
import com.bribevex.common.ui.ext.init
import com.bribevex.common.util.AppUtils
import com.bribevex.data.network.request.OssType
import com.bribevex.data.service.IRtcService
import com.bribevex.data.service.IRtmHandler
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.data.IVoiceRoomListItem
import com.bribevex.module_live_voice.data.VoiceNormalUser
import com.bribevex.module_live_voice.databinding.LiveFragmentVoiceRoomBinding
import com.bribevex.module_live_voice.databinding.LiveLayoutLiveroomUpperBinding
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomAdapter
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomSiteAdapter
import com.bribevex.module_live_voice.viewmodel.GetHouseDetailType
import com.bribevex.module_live_voice.viewmodel.LiveVoiceVM

// This file is one part of the LiveVoiceFragment class. It covers the room's
// bottom menu, the group and tag header, and syncing the house detail into the
// views and adapters. The members below are declared in the other parts:
//   private fun hideInput()
//   private fun syncEditIcon()
//   internal fun showUserCardMenu(uid: Long)
//   private fun isWebSharing(): Boolean
//   private fun syncBarrageIcon()
//   internal fun showPreviewMenu()
//   private fun hidePreviewMenu()
//   private fun showRankDialog()
//   private fun syncBtnVoice()
//   private fun syncBtnVideo()
//   private fun checkLive()
//   internal fun checkCanLiveBtn()
//   private fun canLiveOrShareScreen(): Boolean
class LiveVoiceFragment : BaseVmFragment<LiveFragmentVoiceRoomBinding, LiveVoiceVM>(), View.OnClickListener {
    private lateinit var upperView: LiveLayoutLiveroomUpperBinding

    //房间人员适配器
    private var audienceAdapter: VoiceRoomAdapter? = null
    private var friendIds: Set<Long>? = null

    //站位人员适配器
    private var siteAdapter: VoiceRoomSiteAdapter? = null
    private var invitePos = -1
    private var rtcService: IRtcService = WMServiceManager.getRtcService()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The enter transition waits until it is started again.
        postponeEnterTransition()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    // Sends a picked image to the room's message channel
    private fun onImageSelected(path: String) {
        // Nothing is sent while there is no channel handler.
        rtcService.rtmChannelHandler?.let {
            (it as IRtmHandler).sendImage(path, OssType.peer_img)
        }
    }

    private fun onRankItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        showRankDialog()
    }

    private fun onBeautyCheckedChange(button: CompoundButton, isChecked: Boolean) {
        rtcService.switchBeauty()
    }

    private fun onRotateClick(view: View) {
        viewBinding.videoView.rotate()
    }

    /**
     * Returning true consumes every touch on the content, not just the down event.
     */
    private fun onContentTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            hideInput()
        }
        return true
    }

    /**
     * Blank groupId: admins see the no-group prompt and others see nothing. btnSwitchMeta is only
     * ever hidden here, and stays as the layout left it only for an admin with the world feature
     * enabled.
     */
    private fun syncGroupInfo() {
        viewModel.houseDetail?.let { detail ->
            if (detail.groupId.isNullOrBlank()) {
                if (viewModel.isAdmin) {
                    upperView.run {
                        middleLayout.root.visibility = View.VISIBLE
                        middleLayout.text.text =
                            getString(R.string.live_no_associated_livehouse)
                        if (eventVM.config?.enableWorld != true) {
                            middleLayout.btnSwitchMeta.visibility = View.GONE
                        }
                    }
                } else {
                    upperView.middleLayout.root.visibility = View.GONE
                }
            } else {
                upperView.run {
                    middleLayout.root.visibility = View.VISIBLE
                    middleLayout.text.text =
                        detail.groupName ?: getString(R.string.live_nearby)
                    middleLayout.groupIcon.init(
                        detail.groupIcons,
                        detail.iconGif
                    )
                    if (viewModel.isAdmin) {
                        if (eventVM.config?.enableWorld == true) {
                        } else {
                            middleLayout.btnSwitchMeta.visibility = View.GONE
                        }
                    } else {
                        middleLayout.btnSwitchMeta.visibility = View.GONE
                    }
                }
            }
        }
    }

    internal fun onTagChange(tag: String?) {
        val tagInfo = WMServiceManager.getCommonService().getTagIcon(tag)
        viewBinding.tagText.text = tag
        // An unknown tag is shown as plain text with a '#' prefix and no icon.
        if (tagInfo == null) {
            viewBinding.tagText.text = "#$tag"
            viewBinding.tagIcon.visibility = View.GONE
        } else {
            viewBinding.tagIcon.visibility = View.VISIBLE
            when (tagInfo) {
                is String -> viewBinding.tagIcon.loadIcon(tagInfo)
                is Int -> viewBinding.tagIcon.setImageResource(tagInfo)
                else -> Unit
            }
        }
    }

    /**
     * Preview menu visibility follows video state only in fullscreen. The three button syncs run
     * in both modes.
     */
    internal fun changeMenuUI(isFullScreen: Boolean) {
        viewBinding.bottomMenu.run {
            if (isFullScreen) {
                viewBinding.fullscreenTitleBar.visibility = View.VISIBLE
                btnText.setBackgroundResource(R.drawable.shape_26bcbcbc_r50)
                btnText.setTextColor(Color.WHITE)
                btnShare.setImageResource(R.mipmap.voice_ic_fx_l)

                if (viewModel.videoIsOpen) {
                    showPreviewMenu()
                } else {
                    hidePreviewMenu()
                }
            } else {
                viewBinding.fullscreenTitleBar.visibility = View.GONE
                btnText.setBackgroundResource(R.drawable.shape_26999999_r50)
                btnText.setTextColor(Color.parseColor("#80999999"))
                btnShare.setImageResource(R.mipmap.voice_ic_fx)
            }
        }
        syncBtnVoice()
        syncBarrageIcon()
        syncBtnVideo()
    }

    private fun onAudienceItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only plain user rows open the user card. Other item types are ignored. Throws if the
        // adapter is null.
        val item = audienceAdapter!!.data[position] as IVoiceRoomListItem
        when (item.itemType) {
            IVoiceRoomListItem.ITEM -> {
                val audienceItem = item as? VoiceNormalUser
                audienceItem?.user?.let { user ->
                    showUserCardMenu(user.id)
                }
            }
        }
    }

    private fun onGroupClick(view: View) {
        // With no bound group the binding dialog opens instead of entering one.
        if (viewModel.houseDetail?.groupId.isNullOrBlank()) {
            showBindingGroupDialog {
            }
        } else {
            eventVM.enterGroup(viewModel.houseDetail?.groupId!!)
        }
    }

    private fun onRegisterClick(view: View) {
        eventVM.checkRegister {
        }
    }

    /**
     * More and share are never both visible. Share shows only when more is hidden.
     */
    internal fun checkBottomMenu() {
        viewBinding.bottomMenu.run {
            val audienceMenuVisible = viewModel.isAdmin
                    || canLiveOrShareScreen()
                    || rtcService.isSharingScreen()
                    || isWebSharing()
                    || self?.isAdmin == true

            btnMore.visibility = if (audienceMenuVisible) View.VISIBLE else View.GONE
            btnShare.visibility =
                if (btnMore.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    /**
     * Rebuilds the room views from the current house detail. A cached detail only refreshes the
     * views. Own role, live state and the house and button checks are applied only for a fresh
     * detail.
     */
    private fun syncDetail(type: GetHouseDetailType) {
        viewModel.houseDetail?.let { houseDetail ->
            viewModel.isAdmin = false
            viewModel.videoIsOpen = false
            viewModel.micIsOpen = false
            if (houseDetail.tags.isNullOrEmpty()) {
                viewBinding.tagLayout.visibility = View.GONE
            } else {
                viewBinding.tagLayout.visibility = View.VISIBLE
                // Only the first tag is shown.
                onTagChange(houseDetail.tags!![0])
            }
            // Own admin, video and mic state come only from a fresh broadcaster entry marked as
            // self.
            if (type != GetHouseDetailType.CACHE) {
                houseDetail.broadcasters?.firstOrNull { it.isSelf }?.run {
                    viewModel.isAdmin = isAdmin
                    viewModel.videoIsOpen = liveState
                    viewModel.micIsOpen = microState
                }
            }
            siteAdapter?.setSiteUsers(houseDetail.broadcasters, houseDetail.locked)
            viewBinding.title.text = houseDetail.topic
            viewBinding.roomId.text = houseDetail.houseId.toString()
            // Re-set on every sync so the copied id always matches the latest detail.
            viewBinding.roomId.setOnClickListener {
                AppUtils.copyStringToClipBoard(context, houseDetail.houseId.toString())
                ToastUtils.show(getString(R.string.live_copied))
            }
            // Type 0 is shown as members-only and hides sharing. Any other value is shown as
            // public.
            if (houseDetail.type != 0) {
                viewBinding.roomType.text =
                    getString(R.string.live_open_to_everyone)
                viewBinding.roomType.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.ic_public,
                    0,
                    0,
                    0
                )
            } else {
                viewBinding.bottomMenu.btnShare.visibility = View.GONE
                viewBinding.roomType.text =
                    getString(R.string.live_group_members_only)
                viewBinding.roomType.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.ic_private,
                    0,
                    0,
                    0
                )
            }
            audienceAdapter?.reset()

            // Friends are listed apart from the other audiences
            houseDetail.audiences?.run {
                // A positive invitePos removes self from the audience list. Otherwise self is put
                // first only when not on a site and not already listed. The initial -1 and 0 both
                // take the second branch.
                if (invitePos > 0) {
                    // Throws if self is null.
                    let { remove(self!!.toUserBrief()) }
                } else if (siteAdapter?.contains(self?.id) == false && none { it.isSelf }) {
                    add(0, self!!.toUserBrief())
                }
                // Friends are removed from the audience list in place, so the others list built
                // below never repeats them.
                if (friendIds?.isEmpty() == false) {
                    val friendUsers = filter {
                        friendIds?.contains(it.id) == true
                    }
                    removeAll(friendUsers)
                    audienceAdapter?.initFriends(friendUsers.map { VoiceNormalUser(it) })
                }

                audienceAdapter?.initOthers(map { VoiceNormalUser(it) })
            }
            // Section titles are refreshed after both lists are rebuilt.
            audienceAdapter?.changeTitle(0)
            audienceAdapter?.changeTitle(1)
            // Runs after the adapters are filled, since these checks read the flags set above.
            if (type != GetHouseDetailType.CACHE) {
                viewModel.initHouse(houseDetail.houseId, houseDetail.locked)
                syncGroupInfo()
                syncEditIcon()
                checkLive()
                checkCanLiveBtn()
                syncBtnVideo()
                checkBottomMenu()
            }
        }
    }
}
