/*
 * Shows a paged, searchable list of users with a title picked from followStatus (followers,
 * following or friends). The fragment arguments set followStatus and uid on FollowViewModel. The
 * search bar, pull-to-refresh and load-more all call getFollowingList with a refresh flag. The
 * observer then either replaces or appends adapter data, and turns off load-more once the view
 * model's offset is -1. Only when followStatus is 2 does a row's follow button do anything: it
 * follows the user or opens a private chat.
 */
package com.bribevex.module_profile.ui.fragment

import android.os.Bundle
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.loadMore
import com.bribevex.common.ext.nav
import com.bribevex.common.ext.refresh
import com.bribevex.common.ui.ext.init
import com.bribevex.data.network.response.FollowState
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_profile.R
import com.bribevex.module_profile.databinding.ProfileFragmentFollowingBinding
import com.bribevex.module_profile.ui.adapter.FriendAdapter
import com.bribevex.module_profile.viewmodel.FollowViewModel
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.dp
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class FollowingFragment : BaseVmFragment<ProfileFragmentFollowingBinding, FollowViewModel>() {

    private var followAdapter: FriendAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            // Read before the list is set up and before initData runs, so both see the right mode
            // and uid; getInt and getLong give 0 for missing keys.
            viewModel.followStatus = it.getInt("FollowStatus")
            viewModel.uid = it.getLong("UserID")
        }
        viewBinding.searchBar.init {
            viewModel.getFollowingList(true, it)
            // Load-more may have been turned off when an earlier query reached its last page, so a
            // new search turns it back on.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresher).setEnableLoadMore(true)
        }

        viewBinding.refresher.refresh {
            viewModel.getFollowingList(true)
            requireView().findViewById<SmartRefreshLayout>(R.id.refresher).setEnableLoadMore(true)
        }
        viewBinding.refresher.loadMore {
            viewModel.getFollowingList(false)
        }

        viewBinding.listView.let { rv ->
            if (rv.layoutManager == null) {
                followAdapter = FriendAdapter()
                // A nonzero uid hides the adapter's button.
                if (viewModel.uid != 0L) followAdapter?.hideBtn()
                rv.layoutManager = LinearLayoutManager(rv.context)
                rv.adapter = followAdapter
                rv.addItemDecoration(SpacingDecoration(0, 8.dp, false))
            }else{
                followAdapter = rv.adapter as FriendAdapter
            }

            if (viewModel.followStatus == 2) {
                followAdapter?.followStatus = 2
                followAdapter?.addChildClickViewIds(R.id.btn_follow)
                followAdapter?.setOnItemChildClickListener { _, view, position ->
                    eventVM.checkRegister {
                        followAdapter?.getItem(position)?.let { item ->
                            if (item.followStatus == FollowState.none || item.followStatus == FollowState.beFollowed) {
                                launchNet(true) {
                                    val result = WMServiceManager.commonService.follow(item.user!!.id, true)
                                    item.followStatus = result
                                    followAdapter?.notifyItemChanged(position)
                                }
                            } else {
                                // Any other state opens the chat with this user, then sets the
                                // checkbox back to checked so the click does not change how it
                                // looks.
                                nav(R.id.chatPrivateFragment, bundleOf("targetID" to item.user?.id))
                                (view as AppCompatCheckBox).isChecked = true
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
        arguments?.let {
            // A followStatus other than 0, 1 or 2 leaves the title blank; the title is only set
            // when arguments exist.
            viewBinding.titleBar.title.text = when (viewModel.followStatus) {
                0 -> getString(R.string.profile_followers)
                1 -> getString(R.string.profile_following)
                2 -> getString(R.string.profile_friends)
                else -> ""
            }
        }
        // Shows the refresh indicator without firing the refresh listener, so the first page is
        // requested only once, by the next line.
        viewBinding.refresher.autoRefreshAnimationOnly()
        viewModel.getFollowingList(true)
    }

    override fun initObserver() {
        viewModel.onGetFollowList.observe(this) {
            // The event pairs the page data with whether it came from a refresh.
            val (data, refresh) = it
            if (refresh) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresher).finishRefresh()
                followAdapter?.setNewInstance(data)
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresher)
                    .finishLoadMore()
                followAdapter?.addData(data)
            }

            // An offset of -1 means no more pages; load-more stays off until a refresh or search
            // turns it on again.
            if (viewModel.offset == -1L) requireView().findViewById<SmartRefreshLayout>(R.id.refresher).setEnableLoadMore(false)
        }
    }
}
