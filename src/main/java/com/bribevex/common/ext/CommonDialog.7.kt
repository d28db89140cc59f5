package com.bribevex.common.ext

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bribevex.common.base.BaseFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.databinding.DialogStoryCommentListBinding
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ui.adapter.StoryCommentsAdapter
import com.bribevex.common.util.AppUtils
import com.bribevex.data.network.request.CreateDynamicRequestVO
import com.bribevex.data.network.request.CreateGroupVO
import com.bribevex.data.network.response.DynamicCommentVO
import com.bribevex.data.network.response.IMGroupItemSO
import com.bribevex.data.network.response.ImGroupDynamicItemSO
import com.bribevex.widget.R
import com.bribevex.widget.ext.showConfirmDialog
import com.bribevex.widget.ext.showSelectDialog
import com.bribevex.widget.views.AutoLoadMoreRecyclerView

/**
 * These values persist between calls and feed the request built in createGroup.
 */
private var bindingGroupDialog: Dialog? = null
private var groupIcon: String? = null
private var groupIntroduce: String? = null
private var groupInviteUsers: List<Long>? = null
private var groupIsOpen = true
private var groupName: String? = null
private var groupNotice: String? = null
private var groupTag: String? = null

fun createGroup(callback: ((IMGroupItemSO?) -> Unit)?) {
    "recommend".logNet("new_group")
    val group = CreateGroupVO().also {
        it.icon = groupIcon
        it.introduce = groupIntroduce
        it.notice = groupNotice
        groupTag?.let { tag -> it.tags = arrayListOf(tag) }
        // The request sends "open" or "secret" depending on groupIsOpen.
        it.permission = if (groupIsOpen) "open" else "secret"
        it.members = groupInviteUsers
        it.name = groupName
    }
    launchNet {
        val newGroup = CommonRepository.createGroup(group)
        // With a callback, the group dialog is closed and the caller gets the converted group.
        // Without one, the app enters the new group by id.
        if (callback != null) {
            bindingGroupDialog?.dismiss()
            callback.invoke(newGroup.toIMGroupItemSO())
        } else {
            eventVM.enterGroup(newGroup.id)
        }
    }
}

/**
 * Returns the binding so the caller can reach the dialog's views.
 */
fun BaseFragment.showCommentsDialog(item: ImGroupDynamicItemSO): DialogStoryCommentListBinding {
    val binding = DialogStoryCommentListBinding.inflate(layoutInflater)
    val rootView = View.inflate(context, R.layout.dialog_custom_layout, null)
    val dialog = BottomSheetDialog(requireContext(), R.style.CommentsGroupDialog)
    rootView.findViewById<FrameLayout>(R.id.content).addView(binding.root)
    dialog.setContentView(rootView)
    // Single-slot arrays act as mutable holders that every listener below shares for the life of
    // this dialog. Index 0 is always the only slot.
    val replyCommentItemId = arrayOfNulls<String>(1)
    val replyId = arrayOfNulls<Long>(1)
    val replyUserStr = arrayOfNulls<String>(1)
    val adapter = StoryCommentsAdapter()
    // Replying to a reply sets both ids. The root id is the top comment, and replyId is the reply
    // being answered.
    adapter.setOnReplyReply { id, replyItem ->
        replyCommentItemId[0] = id
        replyId[0] = replyItem.id
        binding.replyLayout.visibility = View.VISIBLE
        replyUserStr[0] = "@${replyItem.user?.getDisplayName(false)}"
        binding.replyContent.text = replyUserStr[0]
        binding.editText.showKeyboard()
    }
    adapter.setOnItemClickListener { _, _, i ->
        val cur = adapter.getItem(i)
        // Replying to a top-level comment sets only the root id.
        replyCommentItemId[0] = cur.id
        binding.replyLayout.visibility = View.VISIBLE
        binding.replyContent.text = "${cur?.createUser?.getDisplayName(false)}:${cur?.comment}"
        binding.editText.showKeyboard()
    }
    binding.replyClose.setOnClickListener {
        binding.replyLayout.visibility = View.GONE
        replyCommentItemId[0] = null
        replyId[0] = null
        replyUserStr[0] = null
    }
    // More shared holders. The list view slot is filled before the first fetch, so paging reads
    // its page size.
    val commentsListView = arrayOfNulls<AutoLoadMoreRecyclerView>(1)
    val dynamicCommentsOffset = longArrayOf(0)
    val dynamicId = item.dynamic?.id ?: ""
    val commentCount = intArrayOf(item.commentCount)
    adapter.setOnItemLongClickListener { _, _, i ->
        val cur = adapter.getItem(i)
        // Delete is offered to the comment's author and to the owner of the dynamic. Everyone else
        // gets Copy and Cancel.
        val items = if(cur.createUser?.isSelf == true)
            listOf("Copy", "Delete", "Cancel")
        else if(item.dynamicUser?.id == self?.id)
            listOf("Copy", "Delete", "Cancel")
        else
            listOf("Copy", "Cancel")
        showSelectDialog(items) { _, select ->
            when (select) {
                "Copy" -> AppUtils.copyStringToClipBoard(requireContext(), cur.comment)
                "Delete" -> {
                    showConfirmDialog("Delete it") {
                        launchNet {
                            CommonRepository.deleteComment(cur.id)
                            adapter.removeAt(i)
                        }
                        commentCount[0] -= 1
                        binding.titleBar.title.text = "${commentCount[0]} comments"
                        item.commentCount = commentCount[0]
                        if(adapter.data.isEmpty()){
                            binding.listView.visible(false)
                        }
                    }
                }
            }
        }
        // Returning true consumes the long press.
        true
    }
    binding.btnSend.setOnClickListener {
        val txt = binding.editText.text.toString().trim()
        if(txt.isNotEmpty()){
            launchNet(block = {
                val item = CommonRepository.commentDynamic(dynamicId,  CreateDynamicRequestVO().also { b ->
                    b.comment = txt
                    // Each id is set on the request only when a reply target is selected. A plain
                    // comment sends neither.
                    replyCommentItemId[0]?.let {
                        b.rootId = it
                    }
                    replyId[0]?.let {
                        b.replyId = it
                    }
                })
                binding.editText.setText("")
                binding.btnSend.visible(false)
                binding.listView.visible(true)
                commentCount[0] += 1
                binding.titleBar.title.text = "${commentCount[0]} comments"
                adapter.data.add(item)
                adapter.notifyDataSetChanged()
                replyCommentItemId[0] = null
                replyId[0] = null
                replyUserStr[0] = null
                binding.replyLayout.visibility = View.GONE
            }, failed = {
                "e:$it".logE()
                it.showToast()
            })
        }
    }
    binding.editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Any text, even whitespace, shows the send button. The send handler trims it and
            // ignores an empty result.
            if((s?.length ?: 0) > 0){
                binding.btnSend.visibility = View.VISIBLE
            }else
                binding.btnSend.visibility = View.GONE
        }
    })
    binding.titleBar.navBack.setOnClickListener {
        dialog.dismiss()
    }
    binding.listView.loadMore {
        getDynamicComments(dynamicCommentsOffset, commentsListView, adapter, dynamicId)
    }
    commentsListView[0] = binding.listView
    binding.listView.adapter = adapter
    binding.listView.layoutManager = LinearLayoutManager(context)
    binding.titleBar.title.text = "${commentCount[0]} comments"
    dialog.show()
    // The first load resets the offset to 0, so its page replaces the adapter contents instead of
    // appending.
    getDynamicComments(dynamicCommentsOffset, commentsListView, adapter, dynamicId, init = true)
    return binding
}

private fun BaseFragment.getDynamicComments(dynamicCommentsOffset: LongArray, commentsListView: Array<AutoLoadMoreRecyclerView?>, adapter: StoryCommentsAdapter, dynamicId: String, init: Boolean = false) {
    if(init){
        dynamicCommentsOffset[0] = 0
    }
    launchNet(block = {
        CommonRepository.getDynamicComments(
            dynamicId,
            dynamicCommentsOffset[0],
            commentsListView[0]?.loadMoreSize ?: 20
        ).also {
            it.videos?.apply {
                setComments(
                    commentsListView,
                    dynamicCommentsOffset,
                    adapter,
                    this,
                    dynamicCommentsOffset[0] == 0L
                )
            }
        }
    }, failed = {
        it.showToast()
        commentsListView[0]?.setLoadingMore(false)
    })
}

private fun setComments(commentsListView: Array<AutoLoadMoreRecyclerView?>, dynamicCommentsOffset: LongArray, adapter: StoryCommentsAdapter, list: List<DynamicCommentVO>, replace: Boolean) {
    commentsListView[0]?.setLoadingMore(false)
    // An offset of -1 marks that there are no more pages, so load-more is switched off.
    if(dynamicCommentsOffset[0] == -1L)
        commentsListView[0]?.setLoadMoreEnable(false)
    if(replace){
        adapter.setNewInstance(list.toMutableList())
    }else
        adapter.addData(list)
}
