/*
 * Shows a follower list handed in through the fragment's arguments under the key "MoreFollowers",
 * with a search bar that asks MoreFollowersVM for rows by keyword. initView wires the shared
 * ChatFragmentSearchBinding layout to FollowerAdapter, and initData fills that adapter once from
 * the bundle.
 */
package com.bribevex.module_chat.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.bribevex.common.base.BaseListFragment
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ui.ext.init
import com.bribevex.data.network.response.FollowerItemSO
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatFragmentSearchBinding
import com.bribevex.module_chat.ui.adapter.FollowerAdapter
import com.bribevex.module_chat.viewmodel.MoreFollowersVM
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.getDp
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MoreFollowersFragment : BaseListFragment<ChatFragmentSearchBinding, MoreFollowersVM, FollowerItemSO>() {

    /**
     * A getter rather than a stored value, so viewBinding is read each time the refresher is asked
     * for, not when the fragment is constructed.
     */
    override val refresher: SmartRefreshLayout get() = viewBinding.refresher

    override val listAdapter: BaseBindingAdapter<FollowerItemSO, out ViewBinding> = FollowerAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.run {
            titleBar.title.text = getString(R.string.chat_new_friends)
            listView.adapter = listAdapter
            listView.layoutManager = LinearLayoutManager(requireContext())
            listView.addItemDecoration(SpacingDecoration(0, 15.getDp(), false))
            // Every keyword the search bar reports is passed to viewModel.loadData with true as
            // the first argument; this is the only loadData call in this fragment.
            searchBar.init { keyword ->
                viewModel.loadData(true, keyword)
            }
            // Pull-to-refresh is turned off on the SmartRefreshLayout, so pulling down does not
            // start a refresh of this list.
            refresher.setEnableRefresh(false)
        }
    }

    override fun initData() {

        loadDefault = false

        arguments?.let {
            // A missing key gives null here, and that result is passed to setNewInstance
            // unchanged.
            val list = it.getParcelableArrayList<FollowerItemSO>("MoreFollowers")
            listAdapter?.setNewInstance(list)
        }
    }
}
