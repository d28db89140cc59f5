package com.bribevex.common.ext

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.toast.ToastUtils
import com.bribevex.common.R
import com.bribevex.common.databinding.DialogAtSearchBinding
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ui.adapter.SearchUserAdapter
import com.bribevex.data.network.response.IMGroupItemSO
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.widget.ext.buildDialogStyle

private var createGroupDialog: Dialog? = null

// Click on the create-group entry: closes it, lets the user pick friends to invite, then creates the group.
private fun Fragment.inviteFriendsForNewGroup(callback: (IMGroupItemSO) -> Unit) {
    createGroupDialog?.dismiss()
    showSearchFriendsDialog(
        groupId = null,
        title = getString(R.string.live_invite_friends),
        singleChoice = false,
        addRobots = true,
    ) { list ->
        setGroupInviteUsers(list.map { it.id })
        createGroup(callback)
    }
}

// Click on the back button of the create-group entry.
private fun dismissCreateGroupMain(dialog: Dialog) {
    dialog.dismiss()
}

fun Fragment.showSearchFriendsDialog(
    groupId: String? = null,
    title: String,
    singleChoice: Boolean = false,
    hideSelector: Boolean? = false,
    addRobots: Boolean? = false,
    selectedItems: List<UserBriefSO>? = null,
    callback: (List<UserBriefSO>) -> Unit,
) {
    // Returning early avoids requireContext() throwing when the fragment is not attached.
    if (!isAdded || isDetached) {
        return
    }
    val context = requireContext()
    val binding = DialogAtSearchBinding.inflate(LayoutInflater.from(context))
    // Always true, so the bottom-sheet layout is the one used.
    val isShowBottomBar = true
    val dialog = context.buildDialogStyle(isShowBottomBar)
    val customLayout = if (isShowBottomBar) {
        com.bribevex.widget.R.layout.dialog_custom_layout
    } else {
        com.bribevex.widget.R.layout.dialog_custom_center_layout
    }
    val dialogContent = View.inflate(context, customLayout, null)
    dialogContent.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(binding.root)
    dialog.setContentView(dialogContent)
    dialog.show()
    if (hideSelector == true) {
        binding.bottomButton.root.visibility = View.GONE
    }
    val adapter = SearchUserAdapter()
    val selectItems = mutableListOf<UserBriefSO>()
    selectedItems?.let {
        val items = it.toMutableList()
        selectItems.addAll(items)
        adapter.setSelectedItems(items)
    }
    adapter.setSingleChoice(singleChoice)
    adapter.setHideSelector(hideSelector!!)
    // listView
    binding.listView.run {
        layoutManager = LinearLayoutManager(binding.root.context)
        setAdapter(adapter)
    }
    binding.titleBar.title.text = title
    binding.titleBar.navBack.setOnClickListener { dialog.dismiss() }
    // selectItem
    adapter.setOnItemClickListener { _, _, index: Int ->
        val selectedData = adapter.getItem(index)
        // selectItem returns the item's new state; in single-choice mode the earlier pick is
        // dropped first.
        val isSelected = adapter.selectItem(index)
        if (isSelected) {
            if (singleChoice) {
                selectItems.clear()
            }
            selectItems.add(selectedData)
            // Without selectors, a tap both selects and confirms at once.
            if (hideSelector == true) {
                dialog.dismiss()
                callback(selectItems)
            }
        } else {
            selectItems.remove(selectedData)
        }
    }
    binding.bottomButton.btnSave.setOnClickListener {
        dialog.dismiss()
        callback(selectItems)
    }
    // This paging cursor is shared by the first load, keyword search and load-more; -1 means there
    // are no more pages.
    var offset: Long? = 0L
    var keyword: String? = null
    var originList: MutableList<UserBriefSO>? = null
    binding.transSearchBar.editView.setOnEditorActionListener { _, actionId, _ ->
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return@setOnEditorActionListener false
        }
        // Blank input becomes null, so load-more after clearing pages without a keyword filter.
        keyword = binding.transSearchBar.editView.text.toString().ifEmpty { null }
        if (keyword == null) {
            // empty input shows the full friend list again
            adapter.setNewInstance(originList?.toMutableList())
            return@setOnEditorActionListener true
        }
        // A new search restarts paging from offset 0 and replaces the list instead of appending.
        launchNet(block = {
            offset = 0L
            val result = CommonRepository.getFriends(offset, null, keyword, groupId)
            offset = result.offset
            val newList = result.list?.map { it.user!! }?.toMutableList() ?: mutableListOf()
            adapter.setNewInstance(newList)
        })
        return@setOnEditorActionListener true
    }
    binding.listView.loadMore {
        launchNet(block = {
            val result = CommonRepository.getFriends(offset, null, keyword, groupId)
            binding.listView.setLoadingMore(false)
            val newData = result.list?.map { it.user!! }?.toMutableList()
            offset = result.offset
            if (!newData.isNullOrEmpty()) {
                adapter.addData(newData)
            }
            if (offset == -1L) {
                binding.listView.setLoadMoreEnable(false)
            }
        })
    }
    // If loading fails before any friend was loaded, the dialog shows a toast and closes.
    launchNet(isProgress = true, handleError = {
        if (originList.isNullOrEmpty()) {
            ToastUtils.show("All friends have been invited.")
            dialog.dismiss()
        }
    }, block = {
        val result = CommonRepository.getFriends(offset, groupId = groupId)
        binding.listView.setLoadingMore(false)
        offset = result.offset
        originList = result.list?.map { it.user!! }?.toMutableList() ?: mutableListOf()
        if (addRobots == true) {
            val robots = CommonRepository.getRobots(groupId)
            if (robots.list?.isNotEmpty() == true) {
                robots.list?.let { robotList ->
                    val robotUsers = robotList.map { it.user }.toMutableList()
                    // Robots already in the friend list are dropped so that no user appears twice;
                    // the rest go to the top of the list.
                    robotUsers.removeAll(originList!!)
                    originList?.addAll(0, robotUsers)
                }
            }
        }
        adapter.setNewInstance(originList?.toMutableList())
        if (offset == -1L) {
            binding.listView.setLoadMoreEnable(false)
        }
        if (originList?.size == 0) {
            binding.listView.visibility = View.GONE
            binding.emptyText.visibility = View.VISIBLE
        }
    })
}
