package com.bribevex.common.ext

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribevex.common.databinding.DialogAtSearchBinding
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ui.adapter.SearchUserAdapter
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.widget.R
import com.bribevex.widget.ext.buildDialogStyle
import kotlin.jvm.internal.Ref

// Editor action of the friend search dialog: a blank keyword restores the original list,
// otherwise the first page of matching friends is loaded.
private fun onSearchFriendsEditorAction(
    keyword: Ref.ObjectRef<String?>,
    binding: DialogAtSearchBinding,
    adapter: SearchUserAdapter,
    originList: Ref.ObjectRef<List<UserBriefSO>?>,
    offset: Ref.ObjectRef<Long?>,
    thisFragment: Fragment,
    groupId: String?
): Boolean {
    keyword.element = binding.transSearchBar.editView.text.toString()
    if (keyword.element.isNullOrBlank()) {
        binding.listView.setLoadMoreEnable(true)
        adapter.setNewInstance(originList.element?.toMutableList())
    } else {
        binding.transSearchBar.editView.hideKeyboard()
        offset.element = 0L
        thisFragment.launchNet(true) {
            CommonRepository.getFriends(offset.element, keyword = keyword.element, groupId = groupId).apply {
                offset.element = this.offset
                binding.listView.setLoadingMore(false)
                // Every friend entry must carry a user, or this throws.
                adapter.setNewInstance(list?.map { it.user!! }?.toMutableList())
                if (offset.element == -1L) {
                    binding.listView.setLoadMoreEnable(false)
                }
            }
        }
    }
    return true
}

fun Fragment.showGroupSearchDialog(
    groupId: String,
    title: String,
    singleChoice: Boolean,
    hideSelector: Boolean? = false,
    selectedItems: List<UserBriefSO>? = null,
    callback: (List<UserBriefSO>) -> Unit
) {
    val thisFragment = this
    val offset: Ref.ObjectRef<Long?> = Ref.ObjectRef<Long?>()
    offset.element = 0L
    val originList: Ref.ObjectRef<List<UserBriefSO>?> = Ref.ObjectRef<List<UserBriefSO>?>()
    val keyword: Ref.ObjectRef<String?> = Ref.ObjectRef<String?>()
    // requireContext below throws on a fragment that is not added.
    if (!thisFragment.isAdded || thisFragment.isDetached) return
    val bottom: Boolean? = true
    if (!thisFragment.isAdded || thisFragment.isDetached) return
    val context = thisFragment.requireContext()
    val binding = DialogAtSearchBinding.inflate(LayoutInflater.from(context))
    val dialog = context.buildDialogStyle(bottom)
    val view = View.inflate(
        context,
        if (bottom == true) R.layout.dialog_custom_layout else R.layout.dialog_custom_center_layout,
        null
    )
    view.findViewById<FrameLayout>(R.id.content)
        .addView(binding.root)
    dialog.setContentView(view)
    dialog.show()

    if (hideSelector == true) {
        binding.bottomButton.root.visibility = View.GONE
    }
    val adapter = SearchUserAdapter()
    // Items picked so far, handed to the callback
    val list: MutableList<UserBriefSO> = ArrayList()
    selectedItems?.toMutableList()?.let {
        list.addAll(it)
        adapter.setSelectedItems(it)
    }
    adapter.setSingleChoice(singleChoice)
    // hideSelector must be non-null here or this throws.
    adapter.setHideSelector(hideSelector!!)
    binding.listView.layoutManager = LinearLayoutManager(binding.root.context)
    binding.listView.adapter = adapter
    binding.titleBar.title.text = title
    binding.titleBar.navBack.setOnClickListener { dialog.dismiss() }
    adapter.setOnItemClickListener { _, _, position ->
        val item = adapter.getItem(position)
        // A true result means the tap selected the item; otherwise it was deselected and leaves
        // the result list.
        if (adapter.selectItem(position)) {
            // In single-choice mode the result list never holds more than the latest pick.
            if (singleChoice) {
                list.clear()
            }
            list.add(item)
            // Without a selector there is no save button, so a tap returns the pick at once.
            if (hideSelector == true) {
                dialog.dismiss()
                callback(list)
            }
        } else {
            list.remove(item)
        }
    }
    binding.bottomButton.btnSave.setOnClickListener {
        dialog.dismiss()
        callback(list)
    }
    binding.transSearchBar.editView.setOnEditorActionListener { _, _, _ ->
        keyword.element = binding.transSearchBar.editView.text.toString()
        // A blank keyword shows the first-loaded member list again without another request.
        if (keyword.element.isNullOrBlank()) {
            binding.listView.setLoadMoreEnable(true)
            adapter.setNewInstance(originList.element?.toMutableList())
        } else {
            binding.transSearchBar.editView.hideKeyboard()
            // A new search starts again from the first page, whatever offset paging had reached.
            offset.element = 0L
            thisFragment.launchNet(true) {
                CommonRepository.getGroupMembers(groupId, offset.element, keyword.element).apply {
                    offset.element = this.offset
                    binding.listView.setLoadingMore(false)
                    adapter.setNewInstance(members?.toMutableList())
                    // An offset of -1 marks the last page, so paging is switched off until a blank
                    // search turns it back on.
                    if (offset.element == -1L) {
                        binding.listView.setLoadMoreEnable(false)
                    }
                }
            }
        }
        // Returning true marks the editor action as handled.
        return@setOnEditorActionListener true
    }
    // Each page continues from the offset the previous response returned and reuses the current
    // keyword, so paging stays within the active search.
    binding.listView.loadMore {
        thisFragment.launchNet {
            CommonRepository.getGroupMembers(groupId, offset.element, keyword.element).apply {
                offset.element = this.offset
                binding.listView.setLoadingMore(false)
                members?.let { adapter.addData(it) }
                if (offset.element == -1L) {
                    binding.listView.setLoadMoreEnable(false)
                }
            }
        }
    }
    // The dialog is already showing, so a failed first load closes it only when nothing was
    // loaded, passing an empty result.
    thisFragment.launchNet(true, onError = {
        // Nothing loaded: close the dialog with an empty result
        if (originList.element.isNullOrEmpty()) {
            callback(emptyList())
            dialog.dismiss()
        }
    }) {
        CommonRepository.getGroupMembers(groupId, offset.element).apply {
            binding.listView.setLoadingMore(false)
            offset.element = this.offset
            originList.element = members
            adapter.setNewInstance(originList.element?.toMutableList())
            if (offset.element == -1L) {
                binding.listView.setLoadMoreEnable(false)
            }
            // An empty group shows the empty text instead of the list.
            if (originList.element?.size == 0) {
                binding.listView.visibility = View.GONE
                binding.emptyText.visibility = View.VISIBLE
            }
        }
    }
}
