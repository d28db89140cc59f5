/*
 * Adapts a View click in the story comment dialog to handleCommentClick. It holds the dialog
 * binding, fragment, adapter, content and the shared Ref holders, and forwards them with the
 * clicked view on each click.
 */
package com.bribevex.common.ext

import android.view.View
import com.bribevex.common.base.BaseFragment
import com.bribevex.common.databinding.DialogStoryCommentListBinding
import com.bribevex.common.ui.adapter.StoryCommentsAdapter
import com.bribevex.data.network.response.ImGroupDynamicItemSO
import kotlin.jvm.internal.Ref

class CommonDialogClickListener(
    val binding: DialogStoryCommentListBinding,
    val fragment: BaseFragment,
    val itemRef: Ref.ObjectRef<ImGroupDynamicItemSO?>,
    val replyRef: Ref.ObjectRef<*>,
    val targetRef: Ref.ObjectRef<Any>,
    val content: String,
    val storyAdapter: StoryCommentsAdapter,
    val selectedRef: Ref.ObjectRef<*>,
    val indexRef: Ref.IntRef
) : View.OnClickListener {
    /**
     * The Ref holders are passed, not their current elements, so values assigned after this
     * listener was built still reach the handler.
     */
    override fun onClick(v: View) {
    return handleCommentClick(binding, fragment, itemRef, replyRef, targetRef, content, storyAdapter, selectedRef, indexRef, v)
    }
}
