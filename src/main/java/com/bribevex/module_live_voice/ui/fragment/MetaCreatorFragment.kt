/*
 * Shows and edits who may edit the world held in the shared MetaverseVM. The switch flips between
 * the "Everyone" and creator modes, and the add button opens a friend picker whose picks become
 * the admin list. Each change is sent as a partial MetaEditSO through editWorld. The onWorldEdited
 * observer then re-runs initData, which redraws the switch, the creator controls and the avatar
 * strip from viewModel.worldSO. While worldSO is null, initData changes nothing on screen.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.showSearchFriendsDialog
import com.bribevex.module_chat.ui.adapter.GroupOnlineAdapter
import com.bribevex.module_live_voice.data.request.MetaEditSO
import com.bribevex.module_live_voice.databinding.FragmentMetaSettingCreatorBinding
import com.bribevex.module_live_voice.viewmodel.MetaverseVM
import com.bribevex.widget.adapter.SpacingDecoration

/**
 * 元宇宙编辑成员
 */
class MetaCreatorFragment : BaseVmFragment<FragmentMetaSettingCreatorBinding, MetaverseVM>() {

    /**
     * Horizontal avatar strip of admins; initData gives it icon values, not user objects.
     */
    private val creatorAdapter = GroupOnlineAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.titleBar.title.text = "Who can edit"
        viewBinding.btnAddCreator.setOnClickListener {
            // The current admins are passed as preselected items, so the picker opens with the
            // existing list checked.
            val selected = viewModel.worldSO?.admins
            showSearchFriendsDialog(title = "Livehouse Manager", singleChoice = false, selectedItems = selected) {
                val so = MetaEditSO()
                // An empty pick does not send an empty list; the admins field is cleared through
                // clean("admins") instead.
                if (it.isNotEmpty()) {
                    so.admins = it.map { it.id }
                    viewModel.editWorld(so)
                    ToastUtils.show("Livehouse admin set successfully.")
                } else {
                    so.clean("admins")
                    viewModel.editWorld(so)
                }
            }
        }
        viewBinding.creatorList.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = creatorAdapter
            setHasFixedSize(true)
            addItemDecoration(SpacingDecoration(-10, 0, false))
        }

        viewBinding.btnWhoCanEdit.setOnClickListener {
            switchEditRange()
        }
    }

    override fun initData() {
        viewModel.worldSO?.let {
            // Any mode other than "Everyone", null included, is shown as creator mode.
            if (it.editMode == "Everyone") {
                editModeEveryone()
            } else {
                editModeCreator()
            }

            it.admins?.let { list ->
                // show at most 10 avatars
                val res = list.map { it.userIcon() }.toMutableList().let { icons ->
                    if (icons.size > 10) {
                        icons.subList(0, 10)
                    } else {
                        icons
                    }
                }
                creatorAdapter.setNewInstance(res)
            }
        }
    }

    /**
     * 切换编辑模式.
     */
    private fun switchEditRange() {
        // If worldSO is null the comparison fails, so "Everyone" is chosen; the local assignment
        // is then skipped but the request is still sent.
        val editMode = if (viewModel.worldSO?.editMode == "Everyone") "Creator" else "Everyone"
        viewModel.worldSO?.editMode = editMode
        // Local state and views update at once, before editWorld returns; onWorldEdited redraws
        // again afterwards.
        initData()

        // Only editMode is set, so the request carries just the mode change.
        val so = MetaEditSO().apply {
            this.editMode = editMode
        }
        viewModel.editWorld(so)
    }

    private fun editModeEveryone() {
        viewBinding.titleCreator.visibility = View.GONE
        viewBinding.btnAddCreator.visibility = View.GONE
        // Checked means "Everyone". The switch only has a click listener, so setting isChecked
        // here does not call switchEditRange again.
        viewBinding.btnWhoCanEdit.isChecked = true
    }

    private fun editModeCreator() {
        viewBinding.titleCreator.visibility = View.VISIBLE
        viewBinding.btnAddCreator.visibility = View.VISIBLE
        viewBinding.btnWhoCanEdit.isChecked = false
    }

    override fun initObserver() {
        // Every successful edit, whether mode or admins, redraws the screen from worldSO.
        viewModel.onWorldEdited.observe(this) {
            initData()
        }
    }
}
