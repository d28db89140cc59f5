/*
 * Forwards long presses on story comment rows to handleCommentLongClick. It passes the comment
 * adapter, dynamic item, fragment, shared index holder and dialog binding fixed at construction,
 * plus the pressed adapter, view and position.
 */
package com.bribevex.common.ext

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.bribevex.common.base.BaseFragment
import com.bribevex.common.databinding.DialogStoryCommentListBinding
import com.bribevex.common.ui.adapter.StoryCommentsAdapter
import com.bribevex.data.network.response.ImGroupDynamicItemSO
import kotlin.jvm.internal.Ref

class CommonDialogItemLongClickListener(
    val storyAdapter: StoryCommentsAdapter,
    val item: ImGroupDynamicItemSO,
    val fragment: BaseFragment,
    val indexRef: Ref.IntRef,
    val binding: DialogStoryCommentListBinding
) : OnItemLongClickListener {
    /**
     * The handler's Boolean is returned as is; true tells the adapter library that the long press
     * was consumed.
     */
    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ): Boolean {
    return handleCommentLongClick(storyAdapter, item, fragment, indexRef, binding, adapter, view, position)
    }
}
