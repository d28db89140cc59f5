/*
 * Shows a list of recommended users for a house, plus a button that starts or cancels a random
 * match. The button reads viewModel.isMatching to decide whether to call cancelMatch or
 * randomMatch, and it changes its label to match. While a match runs, each value from
 * onMatchCounting is appended to the matching label. Each emitted list has its refresh and
 * load-more indicators finished first. Its users then get online flags from rtmService before the
 * adapter shows them on the UI thread. Unlike the friend list, the houseId argument goes only to
 * the adapter.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.bribevex.common.base.BaseListFragment
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.launchUI
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.FragmentConnectRecommendBinding
import com.bribevex.module_live_voice.ui.adapter.LiveConnectUserListAdapter
import com.bribevex.module_live_voice.viewmodel.LiveLinkRecommendVM
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.dp
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class LiveConnectRecommendFragment : BaseListFragment<FragmentConnectRecommendBinding, LiveLinkRecommendVM, UserBriefSO>() {
    override val listAdapter: BaseBindingAdapter<UserBriefSO, out ViewBinding> =
        LiveConnectUserListAdapter()

    override val refresher: SmartRefreshLayout get() = viewBinding.refresher


    override fun initView(savedInstanceState: Bundle?) {
        //init button match
        viewBinding.btnMatch.setOnClickListener {
            if (viewModel.isMatching) {
                viewModel.cancelMatch()
                viewBinding.btnMatch.text = getString(R.string.live_random_match)
            } else {
                // The label changes before randomMatch is called, so later onMatchCounting updates
                // overwrite a label that already says matching.
                viewBinding.btnMatch.text = getString(R.string.live_matching)
                viewModel.randomMatch()
            }
        }
        viewModel.onMatchCounting.observe(this){
            // For a value of 3, the button shows the matching text followed directly by "3", with
            // no separator.
            viewBinding.btnMatch.text = getString(R.string.live_matching) + it
        }

        viewBinding.listView.addItemDecoration(
            SpacingDecoration(0, 15.dp, false)
        )
        viewBinding.listView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.listView.adapter = listAdapter


        // Bundle.getLong returns 0 when the key is absent, so the adapter gets 0 if newInstance
        // was bypassed.
        arguments?.getLong(KEY_HOUSE_ID)?.also {
            (listAdapter as LiveConnectUserListAdapter).houseId = it
        }
    }

    override fun initViewExt() {
        viewModel.onGetDataList.observe(this) {
            // Both indicators stop before the status query, so the spinner ends even if that
            // callback is slow or never runs.
            refresher.finishRefresh()
            refresher.finishLoadMore()
            val list = it.first.toMutableList()
            if (viewModel.offset == -1L) {
                refresher.setEnableLoadMore(false)
            }
            WMServiceManager.rtmService.queryOnlineStatus(list.map { it.id.toString() }
                .toSet()) { map ->
                list.forEach {
                    // Users absent from the status map are marked offline.
                    it.online = map[it.id.toString()] ?: false
                }
                launchUI { listAdapter.setNewInstance(list) }
            }
        }

    }

    companion object {
        private const val KEY_HOUSE_ID = "houseId"

        /**
         *
         * @param houseId HouseId
         * @return LiveConnectRecommendFragment
         */
        fun newInstance(houseId: Long): LiveConnectRecommendFragment {
            val args = Bundle().apply {
                putLong(KEY_HOUSE_ID, houseId)
            }
            return LiveConnectRecommendFragment().apply {
                arguments = args
            }
        }
    }


}
