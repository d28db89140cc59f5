/*
 * Shows a refreshable list of group story posts, where each post can be reported, deleted,
 * commented on, or used to open its group or poster profile. initData copies the fragment
 * arguments into CommunityVM, and initObserver wires the event streams that reload the list,
 * change comment counts in StoryAdapter and remove deleted posts. The binding of the open comment
 * dialog is held weakly, so keyboard events from EventBus can adjust its input bar without keeping
 * the dialog alive.
 */
package com.bribevex.livehouse.ui.fragment

import android.os.Bundle
import androidx.core.view.isGone
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.bribevex.common.EventBus
import com.bribevex.common.EventType
import com.bribevex.common.base.BaseListFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.ReportType
import com.bribevex.common.ext.getSelf
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.onKeyboardChange
import com.bribevex.common.ext.showCommentsDialog
import com.bribevex.common.ext.showCreateDynamicDialog
import com.bribevex.common.ext.showReportDialog
import com.bribevex.data.network.response.ImGroupDynamicItemSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.common.databinding.DialogStoryCommentListBinding
import com.bribevex.livehouse.R
import com.bribevex.livehouse.databinding.FragmentCommunityBinding
import com.bribevex.livehouse.ui.adapter.StoryAdapter
import com.bribevex.livehouse.viewmodel.CommunityVM
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.getDp
import com.bribevex.widget.ext.showSelectDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach

class StoryListFragment : BaseListFragment<FragmentCommunityBinding, CommunityVM, ImGroupDynamicItemSO>() {

    /**
     * Null until comments are first opened, and replaced on each opening. Because the reference is
     * weak, a dismissed dialog's views can still be freed.
     */
    var commentVB: WeakReference<DialogStoryCommentListBinding>? = null

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.postBtn.setOnClickListener {
            showCreateDynamicDialog(viewModel.groupId, viewModel.groupName, viewModel.userId == getSelf()?.id)
        }
        viewBinding.titleBar.title.text = getString(R.string.live_community)

        // Only these view ids reach the child click listener below. Taps on any other child view
        // of an item are not routed there.
        listAdapter?.addChildClickViewIds(R.id.storyMenu, R.id.commentsLayout, R.id.groupLabel, R.id.posterName, R.id.posterIcon)
        // A long press opens the same menu as the storyMenu button. Returning true consumes the
        // press.
        listAdapter?.setOnItemLongClickListener { _, _, position ->
            listAdapter?.getItem(position)?.also {
                showItemMenu(it)
            }
            true
        }
        listAdapter?.setOnItemChildClickListener { _, view, position ->
            val dynamicItem = listAdapter?.getItem(position) ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.storyMenu -> {
                    showItemMenu(dynamicItem)
                }
                R.id.commentsLayout -> {
                    // The dialog opens only from checkRegister's callback, and its binding is
                    // saved for the keyboard handler in initObserver.
                    eventVM.checkRegister {
                        commentVB = WeakReference(showCommentsDialog(dynamicItem))
                    }
                }
                R.id.groupLabel -> {
                    eventVM.enterGroup(dynamicItem.groupInfo?.id)
                }
                R.id.posterName, R.id.posterIcon -> {
                    eventVM.openProfile(dynamicItem.dynamicUser?.id!!)
                }
            }
        }
        viewBinding.listView.setAdapter(listAdapter)
        viewBinding.listView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.listView.addItemDecoration(SpacingDecoration(0, getDp(1), false))
    }

    private fun showItemMenu(dynamicItem: ImGroupDynamicItemSO) {
        val groupId = dynamicItem.groupInfo?.id.orEmpty()
        val dynamicId = dynamicItem.dynamic?.id.orEmpty()
        // Own posts, and posts in groups where hasManagerRight is true, get a Delete option; all
        // others get only Report and Cancel. The callback matches the chosen label as text, so
        // these strings must stay identical to the checks below.
        val items = if (dynamicItem.dynamicUser?.isSelf == true) {
            arrayListOf("Report", "Delete", "Cancel")
        } else if (dynamicItem.groupInfo?.hasManagerRight() == true) {
            arrayListOf("Report", "Delete", "Cancel")
        } else {
            arrayListOf("Report", "Cancel")
        }
        showSelectDialog(items) { _, text ->
            if (text == "Report") {
                eventVM.checkRegister {
                    // When the item has no dynamic, dynamicId is empty, so the group id is
                    // reported instead.
                    showReportDialog(if (dynamicItem.dynamic == null) groupId else dynamicId, ReportType.post)
                }
            } else if (text == "Delete") {
                // The result comes back through onDeleteDynamicSuccess, which removes the row in
                // initObserver.
                viewModel.deleteDynamic(dynamicId)
            }
        }
    }

    override val listAdapter: BaseBindingAdapter<ImGroupDynamicItemSO, out ViewBinding> = StoryAdapter()

    override val refresher: SmartRefreshLayout
        get() = viewBinding.refresher

    override fun initData() {
        arguments?.apply {
            viewModel.groupId = getString("GroupID", null)
            viewModel.groupName = getString("GroupName", null)
            viewModel.dynamicId = getString("dynamicId", null)
            // The default of -1 marks a missing UserID. For example, with UserID 42 and a viewer
            // whose id is 7, the title switches to the moments string and the post button is
            // hidden. With UserID 7, the button stays visible.
            val userId = getLong("UserID", -1L)
            if (userId >= 0) {
                viewModel.userId = userId
                viewBinding.titleBar.title.text = getStringExt(R.string.live_moment)
                if (getSelf()?.id != userId) {
                    viewBinding.postBtn.isGone = true
                }
            }
        }
    }

    override fun initObserver() {
        // After the viewer posts, the list reloads from the first page and load-more is turned
        // back on so paging can continue.
        eventVM.onPostSelfDynamic.observe(this) {
            viewModel.loadData(true)
            refresher.setEnableLoadMore(true)
        }
        // Forwards keyboard changes to the input bar of the open comment dialog
        rxLifeScope.launch {
            EventBus.eventBus
                .filter { it.type == EventType.KeyboardChange }
                .onEach { event ->
                    @Suppress("UNCHECKED_CAST")
                    val pair = event.value as Pair<Boolean, Int>?
                    if (pair != null) {
                        // If no comment dialog was opened, or its binding has been freed, the
                        // keyboard event is dropped.
                        commentVB?.get()?.run {
                            inputLayout.onKeyboardChange(pair.first, pair.second)
                        }
                    }
                }
                .cancellable()
                .collect()
        }

        // Comment events without a dynamicId leave the counts unchanged.
        eventVM.onPostDynamicComment.observe(this) {
            it.dynamicId?.let { dynamicId ->
                (listAdapter as StoryAdapter).addCurCommentNumber(dynamicId)
            }
        }
        eventVM.onDeleteComment.observe(this) {
            (listAdapter as StoryAdapter).delCommentNumber(it)
        }
        viewModel.onDeleteDynamicSuccess.observe(this) {
            (listAdapter as StoryAdapter).removeItem(it)
            // After the row is removed, the user's account info is refreshed through the account
            // service.
            WMServiceManager.accountService.updateUserInfo(this)
        }
    }

    override fun onDestroyView() {
        // The adapter's own cleanup runs after the base class has torn down the view.
        super.onDestroyView()
        (listAdapter as StoryAdapter).onDestroy()
    }

}
