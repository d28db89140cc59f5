/*
 * Deletes one comment of a story inside launchNet, using the comment's id and text and the story's
 * id. After the call returns, it removes the adapter row at the captured position and decrements
 * the shared counter shown in the title bar. The counter is a Ref.IntRef, so the decrement is seen
 * by anything holding the same reference.
 */
package com.bribevex.common.ext

import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseFragment
import com.bribevex.common.databinding.DialogStoryCommentListBinding
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ui.adapter.StoryCommentsAdapter
import com.bribevex.data.network.response.DynamicCommentVO
import com.bribevex.data.network.response.ImGroupDynamicItemSO
import kotlin.jvm.internal.Ref

private class DeleteCommentClick(
    private val fragment: BaseFragment,
    private val commentItem: DynamicCommentVO,
    private val item: ImGroupDynamicItemSO,
    private val commentsAdapter: StoryCommentsAdapter,
    private val position: Int,
    private val commentCount: Ref.IntRef,
    private val vb: DialogStoryCommentListBinding
) : () -> Unit {
    override fun invoke() {
        fragment.launchNet {
            // Each !! throws before the request if that id or text is null.
            CommonRepository.deleteDynamicComment(
                commentItem.id!!,
                commentItem.comment!!,
                item.dynamic!!.id!!
            )
            commentsAdapter.removeAt(position)
            // This is a pre-decrement, so a count of 5 shows "4 comments" and the counter keeps 4.
            vb.titleBar.title.text = "${--commentCount.element} comments"
            ToastUtils.show("Deleted successfully")
        }
    }
}
