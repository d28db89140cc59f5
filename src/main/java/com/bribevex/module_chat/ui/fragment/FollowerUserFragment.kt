/*
 * Shows a short list of recent followers above a paged list of recommended users. initData
 * requests both, and the observers turn the view model's LiveData answers into adapter updates.
 * onLoadFinish ends any refresh or load-more in progress. Pull-to-refresh is off, so further
 * recommendations arrive only through load-more, which asks for a non-fresh page. followerList
 * keeps the full follower list so the see-more button can pass it to the next screen.
 */
package com.bribevex.module_chat.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.loadMore
import com.bribevex.common.ext.nav
import com.bribevex.data.network.response.FollowerItemSO
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatFragmentFollowersBinding
import com.bribevex.module_chat.ui.adapter.FollowerAdapter
import com.bribevex.module_chat.ui.adapter.RecommendAdapter
import com.bribevex.module_chat.viewmodel.FollowersVM
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.dp

class FollowerUserFragment : BaseVmFragment<ChatFragmentFollowersBinding, FollowersVM>() {

    private var followerList: List<FollowerItemSO>? = null
    private var followerAdapter: FollowerAdapter? = null
    private var recommendAdapter: RecommendAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        followerAdapter = FollowerAdapter()
        viewBinding.followerList.adapter = followerAdapter
        viewBinding.followerList.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.followerList.addItemDecoration(SpacingDecoration(0, 15.dp, false))

        recommendAdapter = RecommendAdapter()
        viewBinding.recommendList.adapter = recommendAdapter
        viewBinding.recommendList.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recommendList.addItemDecoration(SpacingDecoration(0, 15.dp, false))

        viewBinding.btnFollowerSeeMore.setOnClickListener { nav(R.id.moreFollowersFragment, bundleOf("MoreFollowers" to followerList?.toList())) }

        viewBinding.refresher.setEnableRefresh(false)
        viewBinding.refresher.loadMore { viewModel.getRecommendUsers(false) }
        // When onDelete reports position 0 and no refresh is running, a load-more starts
        // automatically.
        recommendAdapter?.onDelete = { position ->
            if (position == 0 && !viewBinding.refresher.isRefreshing) {
                viewBinding.refresher.autoLoadMore()
            }
        }
    }

    override fun initData() {
        viewModel.getNewFollowers()
        viewModel.getRecommendUsers(true)
    }

    override fun initObserver() {
        viewModel.onLoadFinish.observe(this) {
            viewBinding.refresher.finishRefresh()
            viewBinding.refresher.finishLoadMore()
        }
        viewModel.onGetRecentFollowers.observe(this) { list ->
            followerList = list
            // Only the first three followers are shown. For example, five followers give three
            // rows plus the see-more button, while exactly three give all three rows and no
            // button.
            if (list.size > 3) {
                followerAdapter?.setNewInstance(list.subList(0, 3))
            } else {
                followerAdapter?.setNewInstance(list)
            }
            viewBinding.followerTitle.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
            viewBinding.btnFollowerSeeMore.visibility = if (list.size > 3) View.VISIBLE else View.GONE
        }
        viewModel.onGetRecommendUsers.observe(this) { (list, isFresh) ->
            val result = list?.toMutableList()
            // A fresh result replaces the whole list and hides the recommendation title when the
            // result is null or empty.
            if (isFresh) {
                recommendAdapter?.setNewInstance(result)
                viewBinding.recommendTitle.visibility = if (result.isNullOrEmpty()) View.GONE else View.VISIBLE
            } else {
                // For a later page, entries equal to ones already in the adapter are removed
                // before appending, so items already shown are not added again.
                recommendAdapter?.data?.let { oldList ->
                    result?.removeAll(oldList)
                }
                result?.let { recommendAdapter?.addData(it) }
            }
        }
    }

}
