/*
 * Binds each story comment row: avatar, display name, formatted time, text and like button, plus a
 * nested reply list that is shown only when the reply count is above zero. Each bind builds a
 * fresh StoryCommentsReplyAdapter from the comment's id, row position, count, expand flag and
 * reply list, and calls init() once those are set. Taps on a reply go out through onReplyReply,
 * and long presses open a copy or delete menu. addReply and deleteReply edit the stored comment in
 * place and then rebind its row, which rebuilds the nested adapter from the updated data.
 */
package com.bribevex.common.ui.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.toast.ToastUtils
import com.bribevex.common.R
import com.bribevex.common.databinding.ItemStoryCommentBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.bindLikeCommentBtn
import com.bribevex.common.ext.currentActivity
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.toTime
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.util.AppUtils
import com.bribevex.data.network.response.DynamicCommentVO
import com.bribevex.data.network.response.ImGroupDynamicCommentReplySO
import com.bribevex.widget.ext.showConfirmDialog
import com.bribevex.widget.ext.showSelectDialog

class StoryCommentsAdapter : BaseBindingAdapter<DynamicCommentVO, ItemStoryCommentBinding>() {
    /**
     * Receives the parent comment's id and the tapped reply.
     */
    var onReplyReply: ((String?, ImGroupDynamicCommentReplySO) -> Unit)? = null
    override fun convert(holder: VBViewHolder<ItemStoryCommentBinding>, item: DynamicCommentVO) {
        holder.vb.apply {
            userIcon.loadCircleIcon(
                item.createUser?.userIcon(),
                R.mipmap.img_logo_34
            )

            userName.text = item.createUser?.getDisplayName()
            commentDate.text = item.time?.toTime()
            commentContent.text = item.comment
            bindLikeCommentBtn(likeLayout.dynamicLikeBtn, likeLayout.dynamicLikeNum, item
            )
            // A null replyCount counts as zero, so the reply list is hidden.
            if ((item.replyCount ?: 0) > 0) {
                commentsReplyList.visibility = View.VISIBLE
                // A recycled row keeps its layout manager, while the adapter below is replaced on
                // every bind.
                if (commentsReplyList.layoutManager == null) {
                    commentsReplyList.layoutManager = LinearLayoutManager(context)
                }
                commentsReplyList.adapter = StoryCommentsReplyAdapter()
                (commentsReplyList.adapter as StoryCommentsReplyAdapter).apply {
                    commentId = item.id
                    pos = holder.adapterPosition
                    totalCount = item.replyCount!!
                    // The flag is copied into expand and then cleared, so only the first bind
                    // after addReply sets it to true sees it.
                    expand = item.replyAction
                    item.replyAction = false
                    originList = item.replyList

                    setOnItemClickListener { _, _, position ->
                        onReplyReply?.invoke(item.id, getItem(position))
                    }

                    setOnItemLongClickListener { _, _, position ->
                        val replyItem = getItem(position)
                        // Delete is offered only for the user's own replies, and a reply with a
                        // null user gets the copy-only menu.
                        val list = if (replyItem.user?.isSelf() == true) {
                            listOf("Copy", "Delete", "Cancel")
                        } else {
                            listOf("Copy", "Cancel")
                        }
                        // Choices are matched by their label text, so these strings must match the
                        // branches below; "Cancel" has no branch.
                        currentActivity?.showSelectDialog(list) { _, title ->
                            when (title) {
                                "Copy" -> {
                                    AppUtils.copyStringToClipBoard(
                                        currentActivity, replyItem.content
                                    )
                                }

                                "Delete" -> {
                                    currentActivity?.showConfirmDialog("Delete it") {
                                        // The local removal and the toast run after the repository
                                        // call, inside the same launched block.
                                        launchNet {
                                            CommonRepository.deleteCommentReply(
                                                item.id,
                                                replyItem.content,
                                                replyItem.id
                                            )
                                            deleteReply(item.id, replyItem.id)
                                            ToastUtils.show("Deleted successfully")
                                        }
                                    }
                                }
                            }
                        }
                        // Returning true marks the long press as handled.
                        true
                    }
                    // Runs after all fields and listeners are set.
                    init()
                }

            } else {
                commentsReplyList.visibility = View.GONE
            }
        }
    }

    fun addReply(item: ImGroupDynamicCommentReplySO, commentID: String?) {
        // The comment is found by id rather than by position, and an unknown id does nothing.
        val index = data.indexOfFirst { it.id == commentID }
        if (index < 0) return
        // For example, a count of 3 becomes 4 and a null count becomes 1; the new reply goes at
        // the head of the list.
        data[index].replyCount?.let {
            data[index].replyCount = it + 1
        } ?: run {
            data[index].replyCount = 1
        }
        data[index].replyAction = true
        data[index].replyList.add(0,item)
        notifyItemChanged(index)
    }


    internal fun deleteReply(commentID: String?, id: Long?) {
        val index = data.indexOfFirst { it.id == commentID }
        if (index < 0) return
        // Nothing changes unless both the comment and the reply are found; a null count stays null
        // even though the reply is still removed.
        val replyIndex = data[index].replyList.indexOfFirst { it.id == id }
        if (replyIndex < 0) return
        data[index].replyCount?.run {
            data[index].replyCount = this - 1
        }
        data[index].replyList.removeAt(replyIndex)
        notifyItemChanged(index)
    }
}
