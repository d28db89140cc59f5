/*
 * Shows the activity message feed in a pull-to-refresh list, with recommended users added to the
 * list as they arrive. Refresh calls viewModel.getActivityList(true) and load-more calls it with
 * false. The listData observer gets a pair of items and a flag: a set flag replaces the list and
 * puts a PostItem first, otherwise the items are appended. viewModel.offset of -1 ends paging,
 * which load-more skips and the observer disables until the next refresh. Loading the data also
 * zeroes the unread activity count held in the activity-scoped MainActivityVM.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.getCurrentActivity
import com.bribevex.common.ext.loadMore
import com.bribevex.common.ext.refresh
import com.bribevex.common.ext.showCreateDynamicDialog
import com.bribevex.common.viewmodel.MainActivityVM
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.FragmentActivityBinding
import com.bribevex.module_live_voice.ui.adapter.ActivityAdapter
import com.bribevex.module_live_voice.viewmodel.ActivityVM
import com.bribevex.widget.ext.showBanDialog

class ActivityFragment : BaseVmFragment<FragmentActivityBinding, ActivityVM>() {

    /**
     * Scoped to the host activity rather than this fragment, so the unread count set in initData
     * lives in the activity's instance.
     */
    private val activityVM: MainActivityVM by activityViewModels()

    override val onBackPress: () -> Unit = {
        requireActivity().finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.listView.layoutManager = LinearLayoutManager(requireContext())
        val adapter = ActivityAdapter()
        viewBinding.listView.adapter = adapter

        // Only these three views fire the child-click listener below; other taps on a row reach
        // the item click listener.
        adapter.addChildClickViewIds(R.id.activity_icon, R.id.activity_right_icon, R.id.activity_content)

        adapter.setOnItemClickListener { _, _, position ->
            // item type 1 is the post entry at the top of the list
            if (adapter.getItem(position).itemType == 1) {
                showCreateDynamicDialog()
            }
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            //系统处罚消息类型禁止点击事件
            val activityMsgItem = adapter.getItem(position) as? ActivityAdapter.ActivityItem
            // The three punishment types open the ban dialog whichever view was tapped, and no
            // route is followed. A row that is not an ActivityItem gives null here and falls to
            // the else branch with null routes.
            when (activityMsgItem?.item?.type) {
                "punish_warn_user", "punish_forbid_user_live", "punish_clean_user" -> getCurrentActivity()?.run {
                    showBanDialog(this,activityMsgItem?.item?.type!!)
                }
                else -> {
                    // Each view follows its own route: content the item's route, the left icon the
                    // sender's, the right icon the item's right part.
                    when (view.id) {
                        R.id.activity_content -> WMServiceManager.commonService.route(activityMsgItem?.item?.route)
                        R.id.activity_icon -> WMServiceManager.commonService.route(activityMsgItem?.item?.from?.route)
                        R.id.activity_right_icon -> WMServiceManager.commonService.route(activityMsgItem?.item?.right?.route)
                    }
                }
            }
        }

        viewBinding.listRefresher.refresh {
            viewModel.getActivityList(true)
            // Load-more may have been turned off by the observer when offset hit -1, so a refresh
            // turns it back on to allow paging again.
            viewBinding.listRefresher.setEnableLoadMore(true)
        }

        viewBinding.listRefresher.loadMore {
            // An offset of -1 means the last page is loaded, so no request is made.
            if (viewModel.offset != -1L) {
                viewModel.getActivityList(false)
            }
        }
    }

    override fun initData() {
        viewModel.getActivityList(true)
        // 直接把消息人数置为0
        activityVM.onUnreadActivityCount.value = 0L
    }

    override fun initObserver() {
        viewModel.listData.observe(this) {
            // Both are stopped on every result, since the observer can't tell whether a refresh or
            // a load-more produced it.
            viewBinding.listRefresher.finishRefresh()
            viewBinding.listRefresher.finishLoadMore()

            if (viewModel.offset == -1L) {
                viewBinding.listRefresher.setEnableLoadMore(false)
            }

            // A null first value gives a null list, which is still passed to setNewInstance when
            // the flag is set and is ignored when appending.
            val activityList = it.first?.map<_, MultiItemEntity> {data ->
                ActivityAdapter.ActivityItem(data)
            }

            if (it.second) {
                val resultList = activityList?.toMutableList()?.apply {
                    add(0, ActivityAdapter.PostItem())
                }
                (viewBinding.listView.adapter as ActivityAdapter).setNewInstance(resultList)
            } else {
                activityList?.let {
                    (viewBinding.listView.adapter as ActivityAdapter).addData(it)
                }
            }
        }

        viewModel.onGetRecommendUsersList.observe(this) { userList ->
            val list = userList.map { user -> ActivityAdapter.UserItem(user) }.toMutableList()
            viewBinding.listView.adapter.run {
                this as ActivityAdapter
                // Drops users already in the adapter (a UserItem equals one of the same user), so
                // overlapping loads don't show the recommendations twice.
                list.removeAll(this.data)
                this.addData(list)
            }
        }
    }
}
