/*
 * Shows combined search results for one keyword in three sections: voice houses, groups and users.
 * initData reads the keyword from the arguments, sets up the search bar so that each new query
 * clears old results and searches again, and then starts the first search. Pull-to-refresh repeats
 * the search with whatever text the bar currently holds. Each onSearch result from the view model
 * sets each section's visibility and list. The "see more" buttons open liveSearchSubFragment with
 * a type number and the current keyword.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.nav
import com.bribevex.common.ext.refresh
import com.bribevex.module_chat.ui.adapter.FriendsAdapter
import com.bribevex.module_live_voice.databinding.LiveFragmentMainSearchBinding
import com.bribevex.module_live_voice.ui.adapter.SearchGroupAdapter
import com.bribevex.module_live_voice.ui.adapter.SearchVoiceAdapter
import com.bribevex.module_live_voice.viewmodel.SearchViewModel
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.getDp

class LiveSearchFragment : BaseVmFragment<LiveFragmentMainSearchBinding, SearchViewModel>() {
    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.refreshLayout.setEnableLoadMore(false)
        // Load-more is switched off, so only a pull-down triggers this. It searches the bar's
        // current text, not the keyword that opened the screen.
        viewBinding.refreshLayout.refresh {
            viewModel.combineSearch(viewBinding.searchBar.text())
        }
        viewBinding.titleBar.title.text = getString(com.bribevex.module_live_voice.R.string.live_results)
        // The adapters installed here are later cast back to these concrete types in hideAll and
        // the observer, so each list must keep its matching adapter.
        viewBinding.groupList.adapter = SearchGroupAdapter()
        viewBinding.groupList.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.groupList.addItemDecoration(SpacingDecoration(0, 15.getDp(), false))
        viewBinding.voiceList.adapter = SearchVoiceAdapter()
        viewBinding.voiceList.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.voiceList.addItemDecoration(SpacingDecoration(0, 15.getDp(), false))
        viewBinding.userList.adapter = FriendsAdapter()
        viewBinding.userList.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.userList.addItemDecoration(SpacingDecoration(0, 15.getDp(), false))

        viewBinding.btnUserSeeMore.setOnClickListener {
            // The type number depends on the button: 0 for users here, 1 for groups, 2 for voice
            // houses.
            nav(com.bribevex.module_live_voice.R.id.liveSearchSubFragment, bundleOf("SearchType" to 0, "SearchKeyword" to viewBinding.searchBar.text()))
        }
        viewBinding.btnGroupSeeMore.setOnClickListener {
            nav(com.bribevex.module_live_voice.R.id.liveSearchSubFragment, bundleOf("SearchType" to 1, "SearchKeyword" to viewBinding.searchBar.text()))
        }
        viewBinding.btnVoiceSeeMore.setOnClickListener {
            nav(com.bribevex.module_live_voice.R.id.liveSearchSubFragment, bundleOf("SearchType" to 2, "SearchKeyword" to viewBinding.searchBar.text()))
        }
    }

    override fun initData() {
        // With no arguments, the search bar is not initialised and no search starts. A missing
        // keyword falls back to an empty string, which is still passed to combineSearch.
        arguments?.let {
            val keyword = it.getString("SearchKeyword", "")
            // Old results are cleared before the new search, so stale items do not stay on screen
            // while the request is pending.
            viewBinding.searchBar.init(keyword) { searchKeyword ->
                hideAll()
                viewModel.combineSearch(searchKeyword)
            }
            viewModel.combineSearch(keyword)
        }
    }

    /**
     * Empties the voice and group lists and hides their see-more buttons. The observer then shows
     * again any section that the new result fills.
     */
    private fun hideAll() {
        viewBinding.voiceTitle.visibility = View.GONE
        viewBinding.btnVoiceSeeMore.visibility = View.GONE
        (viewBinding.voiceList.adapter as SearchVoiceAdapter).setNewInstance(mutableListOf())
        (viewBinding.groupList.adapter as SearchGroupAdapter).setNewInstance(mutableListOf())
        viewBinding.btnGroupSeeMore.visibility = View.GONE
    }

    override fun initObserver() {
        viewModel.onSearch.observe(this) {
            // Ends the refresh spinner for every result, including results from searches not
            // started by a pull.
            viewBinding.refreshLayout.finishRefresh()
            // Null and empty lists are treated the same way, and either one hides the whole voice
            // section.
            if (it.voiceHouses.isNullOrEmpty().not()) {
                it.voiceHouses?.let { data ->
                    viewBinding.voiceList.visibility = View.VISIBLE
                    viewBinding.voiceTitle.visibility = View.VISIBLE
                    // See-more appears only when there are at least three items: two voice houses
                    // leave it hidden, and three show it.
                    viewBinding.btnVoiceSeeMore.visibility = if (data.size >= 3) View.VISIBLE else View.GONE
                    (viewBinding.voiceList.adapter as SearchVoiceAdapter).setNewInstance(data.toMutableList())
                }
            } else {
                viewBinding.voiceTitle.visibility = View.GONE
                viewBinding.btnVoiceSeeMore.visibility = View.GONE
                viewBinding.voiceList.visibility = View.GONE
            }
            // Groups follow the same rule: a null or empty list hides the section, and three or
            // more items show see-more.
            if (it.groups.isNullOrEmpty().not()) {
                it.groups?.let { data ->
                    viewBinding.groupTitle.visibility = View.VISIBLE
                    viewBinding.groupList.visibility = View.VISIBLE
                    viewBinding.btnGroupSeeMore.visibility = if (data.size >= 3) View.VISIBLE else View.GONE
                    (viewBinding.groupList.adapter as SearchGroupAdapter).setNewInstance(data.toMutableList())
                }
            } else {
                viewBinding.groupTitle.visibility = View.GONE
                viewBinding.btnGroupSeeMore.visibility = View.GONE
                viewBinding.groupList.visibility = View.GONE
            }
            // Users follow the same rule, filling the FriendsAdapter list.
            if (it.users.isNullOrEmpty().not()) {
                it.users?.let { data ->
                    viewBinding.userList.visibility = View.VISIBLE
                    viewBinding.userTitle.visibility = View.VISIBLE
                    viewBinding.btnUserSeeMore.visibility = if (data.size >= 3) View.VISIBLE else View.GONE
                    (viewBinding.userList.adapter as FriendsAdapter).setNewInstance(data.toMutableList())
                }
            } else {
                viewBinding.userTitle.visibility = View.GONE
                viewBinding.btnUserSeeMore.visibility = View.GONE
                viewBinding.userList.visibility = View.GONE
            }
        }
    }
}
