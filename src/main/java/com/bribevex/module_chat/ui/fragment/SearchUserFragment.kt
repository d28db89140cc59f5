/*
 * Searches users by keyword: text from the search bar goes to SearchVM.loadData, and SearchAdapter
 * renders the UserBriefSO rows. initData supplies no rows itself; it only sets the title and
 * clears loadDefault.
 */
package com.bribevex.module_chat.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.bribevex.common.base.BaseListFragment
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ui.ext.init
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatFragmentSearchBinding
import com.bribevex.module_chat.ui.adapter.SearchAdapter
import com.bribevex.module_chat.viewmodel.SearchVM
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.getDp
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class SearchUserFragment : BaseListFragment<ChatFragmentSearchBinding, SearchVM, UserBriefSO>() {

    override val refresher: SmartRefreshLayout get() = viewBinding.refresher

    override val listAdapter: BaseBindingAdapter<UserBriefSO, out ViewBinding> = SearchAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.run {
            // A hint on the title shows only while the title's text is empty, and initData sets
            // that text to the contacts string.
            titleBar.title.setHint(R.string.chat_search_hint)
            // Each submitted keyword calls loadData with true, the same call MoreFollowersFragment
            // makes.
            searchBar.init { keyword ->
                viewModel.loadData(true, keyword)
            }
            listView.adapter = listAdapter
            listView.layoutManager = LinearLayoutManager(requireContext())
            listView.addItemDecoration(SpacingDecoration(0, 15.getDp(), false))
        }
    }

    override fun initData() {
        viewBinding.titleBar.title.text = getString(R.string.chat_contacts)
        loadDefault = false
    }
}
