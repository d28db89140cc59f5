/*
 * Shows a searchable list of users for a house, with each user's online status. initView sends
 * search keywords to viewModel.loadData with its first argument set to true, sets up the list, and
 * copies the houseId argument into both the view model and the adapter. Each list the view model
 * emits has its online flags set from rtmService before the adapter shows it. newInstance puts
 * houseId into the arguments so that initView can read it.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.bribevex.common.base.BaseListFragment
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.launchUI
import com.bribevex.common.ui.ext.init
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.databinding.FragmentConnectFriendBinding
import com.bribevex.module_live_voice.ui.adapter.LiveConnectUserListAdapter
import com.bribevex.module_live_voice.viewmodel.LiveLinkFriendVM
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.dp
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class LiveConnectFriendFragment :
    BaseListFragment<FragmentConnectFriendBinding, LiveLinkFriendVM, UserBriefSO>() {


    override val listAdapter: BaseBindingAdapter<UserBriefSO, out ViewBinding> =
        LiveConnectUserListAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        val searchBar = viewBinding.searchBarFriend.searchBar
        searchBar.init { keyword ->
            viewModel.loadData(true, keyword)
        }

        viewBinding.listView.adapter = listAdapter
        viewBinding.listView.addItemDecoration(
            SpacingDecoration(0, 15.dp, false)
        )
        viewBinding.listView.layoutManager = LinearLayoutManager(requireContext())

        // Bundle.getLong returns 0 when the key is absent, so this block runs whenever arguments
        // exist, even with no house id.
        arguments?.getLong(KEY_HOUSE_ID)?.also {
            viewModel.houseId = it
            (listAdapter as LiveConnectUserListAdapter).houseId = it
        }
    }

    override val refresher: SmartRefreshLayout get() = viewBinding.refresher

    override fun initViewExt() {
        viewModel.onGetDataList.observe(this) {
            val list = it.first.toMutableList()
            // An offset of -1 switches load-more off, so the refresher asks for no further pages.
            if (viewModel.offset == -1L) {
                refresher.setEnableLoadMore(false)
            }
            // The ids are passed as strings in a Set, so duplicate users are queried once.
            WMServiceManager.rtmService.queryOnlineStatus(list.map { it.id.toString() }
                .toSet()) { map ->
                list.forEach {
                    // Any id missing from the returned map counts as offline.
                    it.online = map[it.id.toString()] ?: false
                }
                // The status callback is not assumed to run on the main thread, so the refresher
                // and adapter are touched inside launchUI.
                launchUI {
                    refresher.finishRefresh()
                    listAdapter.setNewInstance(list)
                }
            }
        }
    }

    companion object {
        private const val KEY_HOUSE_ID = "houseId"

        /**
         *
         * @param houseId HouseId
         * @return LiveConnectFriendFragment
         */
        fun newInstance(houseId: Long): LiveConnectFriendFragment {
            val args = Bundle().apply {
                putLong(KEY_HOUSE_ID, houseId)
            }
            return LiveConnectFriendFragment().apply {
                arguments = args
            }
        }
    }


}
