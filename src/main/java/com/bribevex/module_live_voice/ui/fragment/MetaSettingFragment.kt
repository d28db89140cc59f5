/*
 * Shows and edits the settings of one Livehouse held in the view model's worldSO: its name, icon,
 * public or private type, admin list and who may edit it, plus buttons that share a link to it.
 * Each edit builds a fresh MetaEditSO, sets only the field being changed and passes it to
 * viewModel.editWorld. When onWorldEdited fires, initData runs again and redraws the views from
 * worldSO. An icon change arrives as an upload result on eventVM and is sent on through the same
 * editWorld path.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.self
import com.bribevex.common.ext.showEditDialog
import com.bribevex.common.ext.showSearchFriendsDialog
import com.bribevex.common.ext.getShareVoiceContent
import com.bribevex.common.util.AppUtils
import com.bribevex.data.network.request.OssType
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_chat.ui.adapter.GroupOnlineAdapter
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.data.request.MetaEditSO
import com.bribevex.module_live_voice.databinding.FragmentMetaSettingBinding
import com.bribevex.module_live_voice.viewmodel.MetaverseVM
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.showConfirmDialog
import com.bribevex.widget.ext.showSelectDialog
import com.hjq.toast.ToastUtils

class MetaSettingFragment : BaseVmFragment<FragmentMetaSettingBinding, MetaverseVM>() {

    /**
     * Shows admin icons in a horizontal row; initData fills it with at most ten entries.
     */
    private val creatorAdapter = GroupOnlineAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.run {
            btnAddCreator.setOnClickListener {
                this@MetaSettingFragment.showSearchFriendsDialog(
                    title = "Livehouse Manager",
                    singleChoice = false,
                    selectedItems = viewModel.worldSO?.admins
                ) { selectedList ->
                    val userIDs: List<Long> = selectedList.map { it.id }
                    MetaEditSO().apply {
                        // Only a non-empty selection is saved and confirmed with a toast. An empty
                        // selection calls clean("admins") and then editWorld.
                        if (selectedList.isNotEmpty()) {
                            this.admins = userIDs
                            // 保存界面
                            viewModel.editWorld(this)
                            ToastUtils.show("Livehouse admin set successfully.")
                        } else {
                            clean("admins")
                            viewModel.editWorld(this)
                        }
                    }
                }
            }
            creatorList.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                adapter = creatorAdapter
                setHasFixedSize(true)
                addItemDecoration(SpacingDecoration(-10, 0, false))
            }

            creatorTitleLayout.setOnClickListener {
                // The labels map to edit modes by position: 0 saves "Creator", 1 saves "Everyone",
                // and 2 ("Cancel") maps to null and saves nothing. initData turns "Creator" back
                // into the "Livehouse Manager" label.
                val list = mutableListOf("Livehouse Manager", "Everyone", "Cancel")
                showSelectDialog(
                    this@MetaSettingFragment,
                    list,
                ) { index: Int, item: String ->
                    val mode = when (index) {
                        0 -> "Creator"
                        1 -> "Everyone"
                        else -> null
                    }
                    // Index 2 or higher stops here, so choosing Cancel never sends an edit with a
                    // null mode.
                    if (index < 2) {
                        val result = MetaEditSO().apply {
                            editMode = mode
                        }
                        // 保存界面
                        viewModel.editWorld(result)
                    }
                }
            }

            // Only a world that exists when initView runs gets the title text and the listeners
            // for name, icon and type; otherwise those views keep no click handlers. The !! throws
            // if the layout has no view with the id title.
            if (viewModel.worldSO != null) {
                view?.findViewById<TextView>(R.id.title)!!.text = "Setting"
                name.setOnClickListener {
                    this@MetaSettingFragment.showEditDialog(
                        title = "Livehouse Name",
                        default = viewBinding.name.text.toString(),
                        maxLen = 30
                    ) { newName ->
                        val result = MetaEditSO().apply { this.name = newName }
                        // 保存界面
                        viewModel.editWorld(result)
                    }
                }
                // The new icon does not come back through this call; it arrives through
                // eventVM.takePhotoUploadResult, which initObserver handles.
                icon.setOnClickListener {
                    showPhotoDialog(OssType.wIcon)
                }
                btnPrivate.setOnClickListener {
                    showConfirmDialog(
                        this@MetaSettingFragment,
                        "Are you sure to hide to hide the Livehouse from public?"
                    ) {
                        // The buttons and label change as soon as the user confirms, before any
                        // reply to editWorld. Once onWorldEdited fires, initData sets the buttons
                        // again from worldSO.type.
                        btnPrivate.isSelected = true
                        btnPublic.isSelected = false
                        // 保存界面
                        MetaEditSO().apply {
                            // Type 0 means private and 1 means public. initData reads the same
                            // values, and any type other than 0 shows as public.
                            type = 0
                            viewModel.editWorld(this)
                        }
                        typeText.setText(R.string.live_world_private_txt)
                    }
                }
                btnPublic.setOnClickListener {
                    showConfirmDialog(
                        this@MetaSettingFragment,
                        "Are you sure to open the Livehouse to everyone?"
                    ) {
                        btnPrivate.isSelected = false
                        btnPublic.isSelected = true
                        MetaEditSO().apply {
                            type = 1
                            viewModel.editWorld(this)
                        }
                        typeText.setText(R.string.live_open_to_everyone)
                    }
                }
                viewBinding.name.setOnClickListener {
                    this@MetaSettingFragment.showEditDialog(
                        title = "Livehouse Name",
                        default = viewBinding.name.text.toString(),
                        maxLen = 30
                    ) { newName ->
                        val result = MetaEditSO().apply { this.name = newName }
                        // 保存界面
                        viewModel.editWorld(result)
                    }
                }
            }

            btnCopyLink.setOnClickListener {
                shareLink(AppUtils.ShareType.COPY)
            }
            btnSnap.setOnClickListener {
                shareLink(AppUtils.ShareType.SNAPCHAT)
            }
            btnContact.setOnClickListener {
                shareLink(AppUtils.ShareType.CONTACT)
            }
            btnSms.setOnClickListener {
                shareLink(AppUtils.ShareType.SMS)
            }
            btnMore.setOnClickListener {
                shareLink(AppUtils.ShareType.MORE)
            }
        }
    }

    private fun shareLink(shareType: AppUtils.ShareType) {
        // The link is built from the configured h5 host, then "world/", the signed-in user's id
        // and the world id, each separated by a slash.
        val shareLink = "${eventVM.config?.h5Host}world/${self?.id}/${viewModel.worldID}"
        // The long link is turned into a short one first, and the message is only built and sent
        // inside that callback. The message is the share text for the world's name, a space, then
        // the short link.
        WMServiceManager.commonService.getShortLink(shareLink) {
            val msg = getShareVoiceContent(viewModel.worldSO?.name, "world") + " " + it
            when (shareType) {
                // Copy needs a Context, so nothing is copied if the fragment is no longer
                // attached.
                AppUtils.ShareType.COPY -> context?.let { AppUtils.copyStringToClipBoard(it, msg) }
                AppUtils.ShareType.SNAPCHAT -> AppUtils.shareMsg(msg, AppUtils.ShareType.SNAPCHAT)
                // Only the contact target is given this fragment, in addition to the message and
                // type.
                AppUtils.ShareType.CONTACT -> AppUtils.shareMsg(msg, AppUtils.ShareType.CONTACT, fragment = this)
                AppUtils.ShareType.SMS -> AppUtils.shareMsg(msg, AppUtils.ShareType.SMS)
                // Here shareMsg gets no share type and falls back to its default target.
                AppUtils.ShareType.MORE -> AppUtils.shareMsg(msg)
                else -> {}
            }
        }
    }

    /**
     * Fills the views from worldSO and does nothing when it is null. It runs again after every
     * successful edit.
     */
    override fun initData() {
        viewBinding.run {
            viewModel.worldSO?.let { worldSO ->
                icon.loadCircleIcon(worldSO.icon)
                name.setText(worldSO.name)
                iconNameEdit.isVisible = true
                idNumber.setText(worldSO.id.toString())
                // Exactly one of the two type buttons is selected, matching the rule that only 0
                // is private.
                if (worldSO.type == 0) {
                    btnPrivate.isSelected = true
                    btnPublic.isSelected = false
                } else {
                    btnPrivate.isSelected = false
                    btnPublic.isSelected = true
                }
                worldSO.admins?.let {
                    // Only the admins' icons are kept, in order. For example, 14 admins give 14
                    // icons, which the next step cuts to the first 10.
                    var creatorList = it.map { userBriefSO -> userBriefSO.userIcon() }.toMutableList()
                    if (creatorList.size > 10) {
                        // subList returns a view of the first ten items of the new list, and the
                        // adapter gets that view.
                        creatorList = creatorList.subList(0, 10)
                    }
                    creatorAdapter.setNewInstance(creatorList)
                }

                // Any editMode other than the two known values, including null, leaves the title
                // blank.
                creatorTitle.text =
                    when (worldSO.editMode) {
                        "Creator" -> "Livehouse Manager"
                        "Everyone" -> "Everyone"
                        else -> ""
                    }
            }
        }
    }

    override fun initObserver() {
        // The local file is shown at once so the user sees the new icon straight away. Only the
        // uploaded url is stored through editWorld.
        eventVM.takePhotoUploadResult.observe(this) {
            viewBinding.run {
                icon.loadCircleIcon(it.localPath)
                MetaEditSO().apply {
                    this.icon = it.url
                    viewModel.editWorld(this)
                }
            }
        }

        // Each confirmed edit triggers a full redraw from the updated worldSO, which replaces any
        // state the listeners set earlier.
        viewModel.onWorldEdited.observe(this) {
            initData()
        }
    }
}
