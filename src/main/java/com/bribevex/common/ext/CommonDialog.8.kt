package com.bribevex.common.ext

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bribevex.common.base.BaseFragment
import com.bribevex.common.databinding.DialogStoryCommentListBinding
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ui.adapter.StoryCommentsAdapter
import com.bribevex.widget.views.AutoLoadMoreRecyclerView
import kotlin.jvm.internal.Ref

// Helpers of the story comment dialog: loading and posting dynamic comments and the
// dialog's send and dismiss handlers. setComments is declared with the dialog itself.
private fun getDynamicComments(
    currentOffset: Ref.LongRef,
    fragment: BaseFragment,
    commentsListView: Ref.ObjectRef<AutoLoadMoreRecyclerView>,
    adapter: StoryCommentsAdapter,
    dynamicID: String,
    isInitial: Boolean
) {
    // An initial load restarts paging from offset 0. Later loads continue from the offset the
    // previous response returned.
    if (isInitial) {
        currentOffset.element = 0L
    }
    fragment.launchNet(isInitial) {
        val res = CommonRepository.getDynamicComments(dynamicID, currentOffset.element)
        // Stores the server's offset so the next page starts where this one ended.
        currentOffset.element = res.offset
        // A null list is handled as an empty page.
        setComments(commentsListView, currentOffset, adapter, res.list.orEmpty(), isInitial)
    }
}

private fun postDynamicComments(
    fragment: BaseFragment,
    replyCommentItemID: Ref.ObjectRef<String?>,
    replyID: Ref.ObjectRef<Long?>,
    replyUserStr: Ref.ObjectRef<String?>,
    dynamicID: String,
    adapter: StoryCommentsAdapter,
    commentsListView: Ref.ObjectRef<AutoLoadMoreRecyclerView>,
    commentCountLong: Ref.IntRef,
    binding: DialogStoryCommentListBinding,
    content: String
) {
    fragment.launchNet(true, onStart = {
        replyCommentItemID.element = null
        replyID.element = null
        replyUserStr.element = null
    }) {
        // A non-null reply target posts a reply instead of a top-level comment.
        if (replyCommentItemID.element != null) {
            val userString = replyUserStr.element
            // A mention prefix "A" with content "B" is sent as "A B".
            val newStr = if (userString.isNullOrEmpty()) {
                content
            } else {
                "$userString $content"
            }
            val res = CommonRepository.postCommentReply(replyCommentItemID.element, newStr, replyID.element)
            adapter.addReply(res, replyCommentItemID.element)
        } else {
            val res = CommonRepository.postDynamicComment(dynamicID, content)
            // New top-level comments go first and the list scrolls there. If the list view is
            // null, the scroll is skipped.
            adapter.addData(0, res)
            commentsListView.element?.also { recycler ->
                recycler.smoothScrollToPosition(0)
            }
            commentCountLong.element += 1
            binding.run {
                // The count goes up by one, so 4 becomes "5 comments".
                titleBar.title.text = "${commentCountLong.element} comments"
            }
        }
    }
}

private fun commentItemSend(
    binding: DialogStoryCommentListBinding,
    fragment: BaseFragment,
    replyCommentItemID: Ref.ObjectRef<String?>,
    replyID: Ref.ObjectRef<Long?>,
    replyUserStr: Ref.ObjectRef<String?>,
    dynamicID: String,
    adapter: StoryCommentsAdapter,
    commentsListView: Ref.ObjectRef<AutoLoadMoreRecyclerView>,
    commentCountLong: Ref.IntRef,
    it: View
) {
    postDynamicComments(fragment, replyCommentItemID, replyID, replyUserStr, dynamicID, adapter, commentsListView, commentCountLong, binding, binding.editText.text.toString())
    binding.replyLayout.visibility = View.GONE
    binding.editText.setText("")
}

private fun dismissSheet(dialog: BottomSheetDialog,view: View) {
    dialog.dismiss()
}
