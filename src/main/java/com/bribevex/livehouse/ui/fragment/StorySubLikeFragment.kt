/*
 * Shows a refreshable list of group story posts with a per-item menu for reporting or deleting, a
 * comment dialog, and links to groups and poster profiles. The base list fragment drives loading
 * through the view model and calls onGetDataFinishExt after each load, where a held pending item
 * is put at the head of a refreshed list. Observers set up in initObserver remove deleted posts,
 * adjust comment counts in the adapter, and move the open comment dialog's input along with
 * keyboard events from the shared event bus.
 */
package com.bribevex.livehouse.ui.fragment

import android.os.Bundle
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribevex.common.EventBus
import com.bribevex.common.EventType
import com.bribevex.common.base.BaseListFragment
import com.bribevex.common.base.RefreshFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.databinding.DialogStoryCommentListBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.ReportType
import com.bribevex.common.ext.onKeyboardChange
import com.bribevex.common.ext.showCommentsDialog
import com.bribevex.common.ext.showReportDialog
import com.bribevex.common.ext.smoothMoveToPosition
import com.bribevex.data.network.response.ImGroupDynamicItemSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.livehouse.R
import com.bribevex.livehouse.databinding.FragmentStorySubBinding
import com.bribevex.livehouse.ui.adapter.StoryAdapter
import com.bribevex.livehouse.viewmodel.StoryLikeVM
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.dp
import com.bribevex.widget.ext.showSelectDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach

class StorySubLikeFragment :
    BaseListFragment<FragmentStorySubBinding, StoryLikeVM, ImGroupDynamicItemSO>(),
    RefreshFragment {
    companion object {
        /**
         * The type travels as the "StoryType" fragment argument, so it survives fragment
         * recreation.
         */
        fun newInstance(type:Int): StorySubLikeFragment {
            val args = Bundle()
            args.putInt("StoryType",type)
            val fragment = StorySubLikeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Item to place at the head of the next refreshed list; it is used once in onGetDataFinishExt
     * and then cleared.
     */
    private var pendingItem: ImGroupDynamicItemSO? = null
    override val listAdapter: BaseBindingAdapter<ImGroupDynamicItemSO, *> = StoryAdapter()

    override val refresher: SmartRefreshLayout
        get() = viewBinding.refresher

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.listView.adapter = listAdapter
        viewBinding.listView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.listView.addItemDecoration(SpacingDecoration(0, 1.dp, false))

        // Only taps on these child views reach the child click listener below.
        listAdapter.addChildClickViewIds(
            R.id.storyMenu,
            R.id.storyComment,
            R.id.groupLabel,
            R.id.posterName,
            R.id.posterIcon
        )
        // Returning true consumes the long press, so it does not also count as a normal click.
        listAdapter.setOnItemLongClickListener { _, _, position ->
            showItemMenu(listAdapter.getItem(position))
            true
        }
        listAdapter.setOnItemChildClickListener { _, view, position ->
            val item = listAdapter.getItem(position)
            when (view.id) {
                R.id.groupLabel -> {
                    eventVM.enterGroup(item.groupInfo?.id)
                }

                R.id.posterName,
                R.id.posterIcon -> {
                    eventVM.openProfile(item.dynamicUser?.id!!)
                }


                R.id.storyComment -> {
                    // The binding is kept only through a weak reference, so this field does not
                    // keep the closed dialog's views alive, yet keyboard events can still reach
                    // its input while it is open.
                    commentVB = WeakReference(showCommentsDialog(this, item))
                }

                R.id.storyMenu -> {
                    showItemMenu(item)
                }
            }
        }
    }

    private fun showItemMenu(item: ImGroupDynamicItemSO) {
        val groupId = item.groupInfo?.id ?: ""
        val dynamicId = item.dynamic?.id ?: ""
        // Only the poster's own items offer Delete; for someone else's post the menu is Report and
        // Cancel.
        val items = if (item.dynamicUser?.isSelf == true)
            ArrayList<String>().apply {
                add("Report")
                add("Delete")
                add("Cancel")
            }
        else
            ArrayList<String>().apply {
                add("Report")
                add("Cancel")
            }
        showSelectDialog(items) { _, title ->
            if (title == "Report") {
                // The callback matches on titles, so these strings must equal the labels added
                // above; Cancel matches neither branch and does nothing. A post without a dynamic
                // reports the group id instead.
                val id = if (item.dynamic == null) groupId else dynamicId
                showReportDialog(id, ReportType.post)
            } else if (title == "Delete") {
                viewModel.deleteDynamic(dynamicId)
            }
        }
    }

    override val onBackPress: () -> Unit = {
        requireActivity().finish()
    }

    /**
     * Scrolls to the top and plays the refresh animation without firing the layout's refresh
     * callback, then reloads with the refresh flag set.
     */
    override fun refresh() {
        viewBinding.listView.smoothMoveToPosition(0)
        viewBinding.refresher.autoRefreshAnimationOnly()
        viewModel.loadData(true)
    }

    /**
     * The cast relies on listAdapter being the StoryAdapter created above.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (listAdapter as StoryAdapter).onDestroy()
    }

    override fun onGetDataFinishExt(
        list: MutableList<ImGroupDynamicItemSO>,
        refresh: Boolean
    ) {
        // Applies only on refresh: a refresh returning 10 items becomes 11 with pendingItem at
        // index 0, while a later page load leaves the list as it is.
        if (refresh && pendingItem != null){
            list.add(0, pendingItem!!)
            pendingItem = null
        }
    }


    private var commentVB: WeakReference<DialogStoryCommentListBinding>? = null

    override fun initObserver() {
        viewModel.onDeleteDynamicSuccess.observe(this) {
            (listAdapter as StoryAdapter).removeItem(it)
            //更新个人信息动态数量
            WMServiceManager.accountService.updateUserInfo(this)
        }
        // Move the comment input of the open comment dialog along with the keyboard
        rxLifeScope.launch {
            // rxLifeScope ties this collection to the fragment lifecycle, and the filter passes
            // only keyboard change events.
            EventBus.eventBus
                .filter { it.type == EventType.KeyboardChange }
                .onEach {
                    // The value is read as a Pair of keyboard shown flag and height; a null value
                    // skips the event.
                    val value = it.value as Pair<*, *>? ?: return@onEach
                    commentVB?.get()?.let { binding ->
                        binding.inputLayout.onKeyboardChange(
                            value.first as Boolean,
                            (value.second as Number).toInt()
                        )
                    }
                }
                .cancellable()
                .collect()
        }
        eventVM.onPostDynamicComment.observe(this) {
            // Posted comments without a dynamic id are ignored; otherwise the adapter updates that
            // post's comment count.
            val dynamicId = it.dynamicId ?: return@observe
            (listAdapter as StoryAdapter).addCurCommentNumber(dynamicId)
        }

        // A deleted comment is passed straight to the adapter to lower the matching count.
        eventVM.onDeleteComment.observe(this) {
            (listAdapter as StoryAdapter).delCommentNumber(it)
        }

    }
}
