/*
 * Shows search results for one category, either people, live houses or voice rooms, in a single
 * list chosen from the "SearchType" argument. initData picks the adapter and title, stores the
 * type and keyword on the view model and starts the first search. Refresh and load-more call
 * search(true) and search(false). Three observers, one per result stream, each end the refresher
 * states and then replace or append rows. The view model's offset of -1L turns load-more off until
 * the next refresh.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.loadMore
import com.bribevex.common.ext.refresh
import com.bribevex.module_chat.ui.adapter.FriendsAdapter
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.LiveFragmentSearchBinding
import com.bribevex.module_live_voice.ui.adapter.SearchGroupAdapter
import com.bribevex.module_live_voice.ui.adapter.SearchVoiceAdapter
import com.bribevex.module_live_voice.viewmodel.SearchViewModel
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.dp

class LiveSearchSubFragment : BaseVmFragment<LiveFragmentSearchBinding, SearchViewModel>() {

    /**
     * Only the adapter matching the search type is created; the other two stay null, so their
     * observers' ?. calls do nothing.
     */
    private var groupAdapter: SearchGroupAdapter? = null
    private var userAdapter: FriendsAdapter? = null
    private var voiceAdapter: SearchVoiceAdapter? = null
    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.run {
            refresher.refresh {
                viewModel.search(true)
                // Load-more is re-enabled here because finishRefresh switches it off once offset
                // reaches -1L, and a fresh search starts paging again.
                viewBinding.refresher.setEnableLoadMore(true)
            }
            refresher.loadMore {
                viewModel.search(false)
            }
            listView.layoutManager = LinearLayoutManager(requireContext())
            listView.addItemDecoration(SpacingDecoration(0, 15.dp, false))
        }

    }
    /**
     * Both spinners are stopped, whichever one started the request, since every observer calls
     * this without knowing which it was.
     */
    private fun finishRefresh(){
        viewBinding.refresher.finishRefresh()
        viewBinding.refresher.finishLoadMore()
        if (viewModel.offset == -1L){
            viewBinding.refresher.setEnableLoadMore(false)
        }
    }
    override fun initObserver() {
        // Each result is a pair of a nullable list and a replace flag; true replaces the rows and
        // false appends a page.
        viewModel.onUserResult.observe(this) {
            val list = it.first
            val isReplace = it.second
            finishRefresh()
            list?.let {
                if (isReplace){
                    userAdapter?.setNewInstance(it.toMutableList())
                }else{
                    userAdapter?.addData(it)
                }
            }
        }
        viewModel.onGroupResult.observe(this) {
            val list = it.first
            val isReplace = it.second
            finishRefresh()
            list?.let {
                if (isReplace){
                    groupAdapter?.setNewInstance(it.toMutableList())
                }else{
                    groupAdapter?.addData(it)
                }
            }
        }
        viewModel.onVoiceResult.observe(this) {
            val list = it.first
            val isReplace = it.second
            finishRefresh()
            list?.let {
                if (isReplace){
                    voiceAdapter?.setNewInstance(it.toMutableList())
                }else{
                    voiceAdapter?.addData(it)
                }
            }
        }
    }

    override fun initData() {
        // With no arguments nothing is configured and no search runs. A type other than 0, 1 or 2
        // leaves the list without any adapter.
        arguments?.let {
            viewModel.type = it.getInt("SearchType")
            val keyword = it.getString("SearchKeyword","")
            if (viewModel.type == 1){
                viewBinding.titleBar.title.text = getString(R.string.live_livehouse)
                groupAdapter = SearchGroupAdapter()
                viewBinding.listView.adapter = groupAdapter
            }else if(viewModel.type == 2){
                viewBinding.titleBar.title.text = getString(R.string.live_voice)
                voiceAdapter = SearchVoiceAdapter()
                viewBinding.listView.adapter = voiceAdapter
            }else if(viewModel.type == 0){
                viewBinding.titleBar.title.text = getString(R.string.live_people)
                userAdapter = FriendsAdapter()
                viewBinding.listView.adapter = userAdapter
            }
            // The keyword is set before search(true) so that the first request uses it.
            viewModel.keyword = keyword
            viewModel.search(true)
        }
    }
}
