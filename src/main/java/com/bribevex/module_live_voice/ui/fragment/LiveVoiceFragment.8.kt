package com.bribevex.module_live_voice.ui.fragment

import android.app.Dialog
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.KeyboardUtils
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.self
import com.bribevex.common.util.AppUtils
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.databinding.ItemLiveMenuBinding
import com.bribevex.module_live_voice.databinding.LiveDialogUserCardNewBinding
import com.bribevex.module_live_voice.databinding.LiveFragmentVoiceRoomBinding
import com.bribevex.module_live_voice.ui.adapter.UserCardPlatformAdapter
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomSiteAdapter
import com.bribevex.module_live_voice.viewmodel.LiveVoiceVM
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.dialog.DialogMenuItem
import com.bribevex.widget.ext.getDp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LiveVoiceFragment : BaseVmFragment<LiveFragmentVoiceRoomBinding, LiveVoiceVM>(), View.OnClickListener {
// 房间管理
    internal var siteAdapter: VoiceRoomSiteAdapter? = null

        internal class LiveCardMenuAdapter : BaseBindingAdapter<DialogMenuItem, ItemLiveMenuBinding>() {
            override fun convert(holder: VBViewHolder<ItemLiveMenuBinding>, item: DialogMenuItem) {
                holder.vb.apply {
                    // Dispatch keys off the icon, so every item built for this adapter must carry
                    // one; a null icon throws here.
                    menuIcon.setImageResource(item.icon!!)
                    menuName.text = item.title
                }
            }

        }
        private var userCardBinding: LiveDialogUserCardNewBinding? = null
        private var userCardDialog: Dialog? = null
        /**
         * Fills the user card dialog for userInfo and rebuilds its action menu from the viewer's
         * role and the user's seat state. Follow and unfollow call it again with the updated user,
         * so labels and icons flip in place.
         */
        private fun bindUserCardMenuNew(userInfo: UserInfoVO) {
            // Does nothing until both the card binding and its dialog have been set.
            val uc = userCardBinding ?: return
            val dialog = userCardDialog ?: return
            // The user is in a seat only when indexOf gives a non-negative index. A null
            // siteAdapter yields -1, which counts as not seated.
            val inSite = (siteAdapter?.indexOf(userInfo.id) ?: -1) >= 0
            if (inSite) {
                uc.voiceIcon.isVisible = true
            }
            // 房间平台
            val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            uc.platforms.layoutManager = linearLayoutManager
            val platformAdapter = UserCardPlatformAdapter()
            uc.platforms.adapter = platformAdapter
            uc.platforms.addItemDecoration(SpacingDecoration(getDp(15), 0, false))
            //基础信息
            uc.name.text = userInfo.getDisplayName()
            uc.icon.loadCircleIcon(userInfo.userIcon(),  com.bribevex.module_live_voice.R.mipmap.img_logo_54)
            uc.subName.text = "@${userInfo.username}"
            // With no introduction the info line is hidden rather than left empty.
            userInfo.introduce?.let {
                uc.info.text = "$it"
            } ?: kotlin.run {
                uc.info.isVisible = false
            }
            // 社交平台
            platformAdapter.setNewInstance(userInfo.platforms?.toMutableList())
            platformAdapter.setOnItemClickListener { _, _, position ->
                val item = platformAdapter.getItem(position)
                // Tapping a platform copies its platform name to the clipboard.
                AppUtils.copyStringToClipBoard(context, item.platformName)
            }

            // 菜单
            val menuAdapter = LiveCardMenuAdapter()
            // Four columns per row, so seven actions fill two rows (4 + 3).
            val gridLayoutManager = GridLayoutManager(uc.menuList.context, 4)
            uc.menuList.layoutManager = gridLayoutManager
            uc.menuList.adapter = menuAdapter
            uc.menuList.addItemDecoration(SpacingDecoration(0, getDp(15), true))

            uc.closeBtn.setOnClickListener { dialog.dismiss() }

            // menu
            val isSelfUser = userInfo.isSelf
            val list: MutableList<DialogMenuItem> = mutableListOf()

            // Follow and report are offered only for other users.
            if (!isSelfUser) {
                list += DialogMenuItem(
                    if (userInfo.isFollowed()) getString(com.bribevex.module_live_voice.R.string.chat_followed) else getString(com.bribevex.module_live_voice.R.string.chat_follow),
                    if (userInfo.isFollowed()) com.bribevex.module_live_voice.R.mipmap.ic_menu_unfollow else com.bribevex.module_live_voice.R.mipmap.ic_menu_follow
                )
                list += DialogMenuItem(
                    getString(com.bribevex.module_live_voice.R.string.live_report),
                    com.bribevex.module_live_voice.R.mipmap.ic_menu_report
                )
            }

            // siteAdapter?.isAdmin(...) == false is not met when siteAdapter is null, so a missing
            // adapter hides this entry.
            if (viewModel.isAdmin && inSite && siteAdapter?.isAdmin(userInfo.id) == false) {
                // 转移房间
                list += DialogMenuItem(
                    getString(com.bribevex.module_live_voice.R.string.live_transfer_ownership),
                    com.bribevex.module_live_voice.R.mipmap.ic_menu_set_manager
                )
            }
            // 个人主页
            list += DialogMenuItem(
                getString(com.bribevex.module_live_voice.R.string.live_homepage),
                com.bribevex.module_live_voice.R.mipmap.ic_menu_homepage
            )

            // Managing another user needs either admin flag, and the target must not be the seat
            // admin. A null siteAdapter hides the whole group.
            if (!isSelfUser && (viewModel.isAdmin || self?.isAdmin == true) && siteAdapter?.isAdmin(userInfo.id) == false) {
                // Mute is offered only while the user's mic is open.
                if (siteAdapter?.contains(userInfo.id) == true && siteAdapter?.isMicOpen(userInfo.id) == true) {
                    // 禁麦
                    list += DialogMenuItem(
                        getString(com.bribevex.module_live_voice.R.string.live_mute),
                        com.bribevex.module_live_voice.R.mipmap.ic_menu_mute
                    )
                }
                // 移除
                list += DialogMenuItem(
                    getString(com.bribevex.module_live_voice.R.string.live_remove),
                    com.bribevex.module_live_voice.R.mipmap.ic_menu_remove
                )
                if (inSite) {
                    // 移至听众
                    list += DialogMenuItem(
                        getString(com.bribevex.module_live_voice.R.string.live_move_to_audience),
                        com.bribevex.module_live_voice.R.mipmap.ic_menu_move_to_audience
                    )
                }
            }
            // Hidden when the user's video is already the one in videoView.
            if (siteAdapter?.isLiving(userInfo.id) == true && userInfo.id != viewBinding.videoView.uid) {
                list += DialogMenuItem(
                    getString(com.bribevex.module_live_voice.R.string.live_video_to_front),
                    com.bribevex.module_live_voice.R.mipmap.ic_menu_video_to_font
                )
            }

            if (isSelfUser) {
                // Leaving the seat is offered only while viewModel.position is non-negative.
                if (viewModel.position >= 0) {
                    // 下麦
                    list += DialogMenuItem(
                        getString(com.bribevex.module_live_voice.R.string.live_off_to_audience),
                        com.bribevex.module_live_voice.R.mipmap.ic_menu_move_to_audience
                    )
                }
            } else {
                if (self?.isAdmin == true) {
                    // 禁言
                    list += DialogMenuItem(
                        getString(com.bribevex.module_live_voice.R.string.live_ban),
                        com.bribevex.module_live_voice.R.mipmap.ic_menu_ban
                    )
                }

                // 拉黑
                list += DialogMenuItem(
                    if (WMServiceManager.getCommonService().blocked(userInfo.id)) "Unblock" else "Block",
                    com.bribevex.module_live_voice.R.mipmap.ic_menu_block
                )

                // Seated users only get camera-off, and only while live. Users without a seat get
                // an invite instead.
                if (viewModel.isAdmin) {
                    // 管理员功能
                    if (inSite) {
                        if (siteAdapter?.isLiving(userInfo.id) == true) {
                            // 关摄像头
                            list += DialogMenuItem(
                                getString(com.bribevex.module_live_voice.R.string.live_camera_off),
                                com.bribevex.module_live_voice.R.mipmap.ic_menu_camera_off
                            )
                        }
                    } else {
                        // 邀请上台
                        list += DialogMenuItem(
                            getString(com.bribevex.module_live_voice.R.string.live_invite_to_speaker),
                            com.bribevex.module_live_voice.R.mipmap.ic_menu_invite
                        )
                    }
                }
            }

            menuAdapter.setNewInstance(list)
            menuAdapter.setOnItemClickListener { _, _, position ->
                val item = menuAdapter.getItem(position)
                // Actions are dispatched by icon resource id, so each menu action needs its own
                // icon. "Off to audience" (self) and "move to audience" (others) share
                // ic_menu_move_to_audience, so both run moveToAudience with the card user's id.
                when (item.icon) {
                    com.bribevex.module_live_voice.R.mipmap.ic_menu_follow -> {
                        viewModel.addFollow(userInfo.id) {
                            // The callback receives the refreshed user and rebuilds the card so
                            // the follow label and icon match.
                            bindUserCardMenuNew(it)
                        }
                    }

                    com.bribevex.module_live_voice.R.mipmap.ic_menu_unfollow -> {
                        viewModel.removeFollow(userInfo.id) {
                            bindUserCardMenuNew(it)
                        }
                    }


                    com.bribevex.module_live_voice.R.mipmap.ic_menu_homepage -> {
                        viewModel.setting.liveUserInfoClick?.invoke(userInfo)
                    }

                    com.bribevex.module_live_voice.R.mipmap.ic_menu_invite -> {
                        viewModel.invite(userInfo.id) {
                            dialog.dismiss()
                        }
                    }

                    com.bribevex.module_live_voice.R.mipmap.ic_menu_mute -> {
                        viewModel.mute(userInfo.id) {
                            dialog.dismiss()
                        }
                    }

                    com.bribevex.module_live_voice.R.mipmap.ic_menu_block -> {
                        // Checked at click time rather than taken from the label, so a stale menu
                        // still runs the right action.
                        if (WMServiceManager.getCommonService().blocked(userInfo.id)) {
                            viewModel.unblock(userInfo.id) {
                                // Seats are redrawn so the block change shows in the room list.
                                siteAdapter?.notifyDataSetChanged()
                                dialog.dismiss()
                            }
                        } else {
                            viewModel.block(userInfo.id) {
                                siteAdapter?.notifyDataSetChanged()
                                dialog.dismiss()
                            }
                        }
                    }

                    com.bribevex.module_live_voice.R.mipmap.ic_menu_remove -> {
                        viewModel.remove(userInfo.id) {
                            // Seats are reloaded because removal changes who occupies them.
                            siteAdapter?.refresh()
                            dialog.dismiss()
                        }
                    }

                    com.bribevex.module_live_voice.R.mipmap.ic_menu_offline -> {
                        viewModel.offline(userInfo.id) {
                        }
                    }

                    com.bribevex.module_live_voice.R.mipmap.ic_menu_move_to_audience -> {
                        viewModel.moveToAudience((userInfo.id)) {
                            dialog.dismiss()
                        }
                    }

                    com.bribevex.module_live_voice.R.mipmap.ic_menu_unmute -> {
                        viewModel.unmute(userInfo.id) {dialog.dismiss()}
                    }

                    com.bribevex.module_live_voice.R.mipmap.ic_menu_camera_off -> {
                        viewModel.muteVideo(userInfo.id) {dialog.dismiss()}
                    }

                    // Only one video shows at the front. The current front uid is muted first,
                    // then after a 2000 ms pause the chosen user is unmuted.
                    com.bribevex.module_live_voice.R.mipmap.ic_menu_video_to_font -> {
                        showLoading()
                        viewModel.muteVideo(viewBinding.videoView.uid) {
                            lifecycleScope.launch {
                                delay(2000)
                                viewModel.unmuteVideo(userInfo.id) {
                                    // Any failure in hideLoading is swallowed, so dismiss still
                                    // runs when the delayed callback fires late.
                                    kotlin.runCatching {
                                        hideLoading()
                                    }
                                    dialog.dismiss()
                                }
                            }
                        }
                    }

                    // Ownership transfer asks for confirmation in a separate dialog. The card
                    // closes only after the transfer call reports back.
                    com.bribevex.module_live_voice.R.mipmap.ic_menu_set_manager -> {
                        KeyboardUtils.hideSoftInput(requireActivity())
                        MaterialDialog(requireActivity()).show {
                            title(text = getString(com.bribevex.module_live_voice.R.string.live_title_confirm))
                            message(
                                text = getString(
                                    com.bribevex.module_live_voice.R.string.live_confirm_transfer,
                                    userInfo.nickName
                                )
                            )
                            positiveButton(text = getString(com.bribevex.module_live_voice.R.string.live_action_ok)) {
                                viewModel.transferAdmin(userInfo.id) {
                                    // Seat data is reloaded because admin status moves to another
                                    // user.
                                    siteAdapter?.refresh()
                                    dialog.dismiss()
                                }
                            }
                            negativeButton(text = getString(com.bribevex.module_live_voice.R.string.live_action_cancel))
                        }
                    }

                    // Ban also needs confirmation. The keyboard is hidden first so it does not
                    // cover the dialog.
                    com.bribevex.module_live_voice.R.mipmap.ic_menu_ban -> {
                        KeyboardUtils.hideSoftInput(requireActivity())
                        MaterialDialog(requireActivity()).show {
                            title(text = requireActivity().getString(com.bribevex.module_live_voice.R.string.live_title_confirm))
                            message(text = getString(com.bribevex.module_live_voice.R.string.live_confirm_ban, userInfo.nickName))
                            positiveButton(text = getString(com.bribevex.module_live_voice.R.string.live_action_ok)) {
                                viewModel.shutup(userInfo.id) {
                                    dialog.dismiss()
                                }
                            }

                            negativeButton(text = getString(com.bribevex.module_live_voice.R.string.live_action_cancel))

                        }
                    }

                    com.bribevex.module_live_voice.R.mipmap.ic_menu_report -> {
                        viewModel.reportRoom()
                    }
                }
            }
        }
}
