/*
 * Shows a paged, pull-to-refresh list of group story posts, with a per-item menu for reporting or
 * deleting, a comment dialog, and links to the group or the poster's profile. initView wires the
 * adapter and its click handling. initViewExt ties the refresher to StoryVM.loadData and renders
 * both of the view model's list streams. initObserver keeps rows in sync with delete, comment and
 * new-post events. A post created while the list is empty is held in pendingItem and put first by
 * onGetDataFinishExt on the next refresh.
 */
package com.bribevex.livehouse.ui.fragment

import android.os.Bundle
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.bribevex.common.EventBus
import com.bribevex.common.EventType
import com.bribevex.common.base.BaseListFragment
import com.bribevex.common.base.RefreshFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.databinding.DialogStoryCommentListBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.ReportType
import com.bribevex.common.ext.isEmpty
import com.bribevex.common.ext.loadMore
import com.bribevex.common.ext.onKeyboardChange
import com.bribevex.common.ext.refresh
import com.bribevex.common.ext.showCommentsDialog
import com.bribevex.common.ext.showReportDialog
import com.bribevex.common.ext.smoothMoveToPosition
import com.bribevex.data.service.WMServiceManager
import com.bribevex.livehouse.R
import com.bribevex.livehouse.databinding.FragmentStorySubBinding
import com.bribevex.livehouse.ui.adapter.StoryAdapter
import com.bribevex.livehouse.viewmodel.StoryVM
import com.bribevex.data.network.response.ImGroupDynamicItemSO
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.dp
import com.bribevex.widget.ext.showSelectDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach

class StorySubFragment : BaseListFragment<FragmentStorySubBinding, StoryVM, ImGroupDynamicItemSO>(),
    RefreshFragment {
    companion object {
        /**
         * Passes the story type in the fragment arguments under the "StoryType" key, so it is kept
         * when the fragment is recreated.
         */
        fun newInstance(type: Int): StorySubFragment {
            val bundle = Bundle()
            bundle.putInt("StoryType", type)
            val f = StorySubFragment()
            f.arguments = bundle
            return f
        }
    }

    /**
     * Held weakly so a closed dialog's binding can be freed; once it is cleared, the keyboard
     * collector in initObserver does nothing.
     */
    private var commentVB: WeakReference<DialogStoryCommentListBinding>? = null

    override val listAdapter: BaseBindingAdapter<ImGroupDynamicItemSO, out ViewBinding> = StoryAdapter()
    override val onBackPress: () -> Unit = {
        requireActivity().finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.listView.adapter = listAdapter
        viewBinding.listView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.listView.addItemDecoration(SpacingDecoration(0, 1.dp, false))
        // Only taps on these child ids reach the child click listener below.
        listAdapter.addChildClickViewIds(R.id.storyMenu, R.id.storyComment, R.id.groupLabel, R.id.posterName,R.id.posterIcon)
        listAdapter.setOnItemLongClickListener { _, _, position ->
            showItemMenu(listAdapter.getItem(position))
            true
        }
        listAdapter.setOnItemChildClickListener { _, view, position ->
            val item = listAdapter.getItem(position)
            when (view.id) {
                R.id.storyMenu -> showItemMenu(item)
                // Keeps the dialog binding that is returned, so later KeyboardChange events can
                // move its input layout.
                R.id.storyComment -> commentVB = WeakReference(showCommentsDialog(this, item))
                R.id.groupLabel -> eventVM.enterGroup(item.groupInfo?.id)
                R.id.posterName, R.id.posterIcon -> eventVM.openProfile(item.dynamicUser?.id!!)
            }
        }
    }

    private fun showItemMenu(item: ImGroupDynamicItemSO) {
        val groupId = item.groupInfo?.id ?: ""
        val postId = item.dynamic?.id ?: ""

        // Delete is offered only when isSelf is exactly true; a null dynamicUser or a null isSelf
        // makes the condition true, which gives only Report and Cancel.
        val arrays = when (item.dynamicUser?.isSelf != true) {
            true -> arrayListOf("Report", "Cancel")
            else -> arrayListOf("Report", "Delete", "Cancel")
        }
        // "Cancel" matches no branch and just closes the dialog; Report targets the group id when
        // the item has no dynamic, otherwise the post id.
        showSelectDialog(arrays) { _, s ->
            when (s) {
                "Report" -> showReportDialog(if (item.dynamic == null) groupId else postId, ReportType.post)
                "Delete" -> {
                    viewModel.deleteDynamic(postId)
                }
            }
        }
    }

    override fun onRefreshExt() {
        // Scrolls the list back to its first item.
        viewBinding.listView.smoothMoveToPosition(0)
    }

    override fun initViewExt() {
        // A refresh reloads from the start and turns load-more back on, since reaching the last
        // page turns it off.
        refresher.refresh {
            viewModel.loadData(true)
            refresher.setEnableLoadMore(true)
        }
        refresher.loadMore {
            viewModel.loadData(false)
        }

        // An offset of -1 means there are no more pages; the list is replaced with the payload's
        // non-null entries.
        viewModel.onGetDataListExt.observe(this) {
            if (viewModel.offset == -1L) {
                //没有更多数据
                refresher.setEnableLoadMore(false)
            } else {
                refresher.setEnableLoadMore(true)
            }
            refresher.finishRefresh()
            listAdapter.setNewInstance(it?.filterNotNull()?.toMutableList())
        }

        // Each emission replaces the adapter contents with the pair's list; the second element is
        // the refresh flag, which lets onGetDataFinishExt put a pending post first.
        viewModel.onGetDataList.observe(this) {
            val list = it.first.toMutableList()
            onGetDataFinishExt(list, it.second)
            if (viewModel.offset == -1L) {
                //没有更多数据
                refresher.setEnableLoadMore(false)
            }
            refresher.finishRefresh()
            refresher.finishLoadMore()
            listAdapter.setNewInstance(list)
            // On an empty result the empty-state header is added only once (hasHeaderLayout guards
            // against duplicates), followNoData is set, and getStoryList is requested; a non-empty
            // result clears both.
            if (list.size == 0) {
                if (!listAdapter.hasHeaderLayout()) {
                    val headerView = layoutInflater.inflate(R.layout.item_follow_empty_header, null)
                    listAdapter.addHeaderView(headerView)
                }
                viewModel.followNoData = true
                viewModel.getStoryList()
            } else {
                viewModel.followNoData = false
                listAdapter.removeAllHeaderView()
            }
        }

        // With loadDefault set, only the refresh animation plays, and the first page is loaded
        // directly.
        if (loadDefault) {
            refresher.autoRefreshAnimationOnly()
            viewModel.loadData(true)
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        (listAdapter as StoryAdapter).onDestroy()
    }

    private var pendingItem: ImGroupDynamicItemSO? = null
    override fun onGetDataFinishExt(
        list: MutableList<ImGroupDynamicItemSO>,
        refresh: Boolean
    ) {
        // Only a refresh inserts the held post, at index 0, and it is cleared so it is added once;
        // a load-more leaves it held.
        if (refresh && pendingItem != null) {
            list.add(0, pendingItem!!)
            pendingItem = null
        }
    }

    override val refresher: SmartRefreshLayout
        get() = viewBinding.refresher

    override fun initObserver() {
        viewModel.onDeleteDynamicSuccess.observe(this) {
            (listAdapter as StoryAdapter).removeItem(it)
            // Once a post is deleted, its row is removed and the account info is updated.
            WMServiceManager.accountService.updateUserInfo(this)
        }

        // Move the comment input along with the soft keyboard
        rxLifeScope.launch {
            EventBus.eventBus
                .filter { it.type == EventType.KeyboardChange }
                .onEach {
                    // A null event value is skipped; the value is read as a Pair of a Boolean
                    // shown flag and a Number height, which is turned into an Int.
                    val (show, height) = it.value as Pair<*, *>? ?: return@onEach
                    commentVB?.get()?.inputLayout?.onKeyboardChange(show as Boolean, (height as Number).toInt())
                }
                .cancellable()
                .collect()
        }

        // The comment count goes up only when the event carries a dynamicId.
        eventVM.onPostDynamicComment.observe(this) {
            (listAdapter as StoryAdapter).addCurCommentNumber(it.dynamicId ?: return@observe)
        }

        eventVM.onDeleteComment.observe(this) {
            (listAdapter as StoryAdapter).delCommentNumber(it)
        }

        eventVM.onPostDynamic.observe(this) {
            // With an empty list the new post is held until the next refresh; otherwise it goes on
            // top, and the view scrolls only if the first row was already visible, so the reader's
            // place is not lost.
            if (listAdapter.isEmpty()) {
                pendingItem = it
            } else {
                val adapter = (listAdapter as StoryAdapter)
                adapter.addData(0, it)
                if ((adapter.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0) {
                    viewBinding.listView.smoothScrollToPosition(0)
                }
            }
        }
    }
}
