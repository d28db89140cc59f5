/*
 * Shows recommended users under a search bar, with a contacts button and paged loading of the
 * list. Pull-to-refresh and the first data load both call getRecommendUsers(true), while load-more
 * calls it with false. The observer reads that flag from the result pair to decide between
 * replacing the list and appending to it. Submitting a keyword in the search bar navigates to the
 * search screen and passes the keyword along.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.Manifest
import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.hasPermission
import com.bribevex.common.ext.loadMore
import com.bribevex.common.ext.nav
import com.bribevex.common.ext.refresh
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.LiveFragmentSearchResultBinding
import com.bribevex.module_live_voice.ui.adapter.RecommendContactAdapter
import com.bribevex.module_live_voice.viewmodel.SearchViewModel

class LiveSearchPrepareFragment: BaseVmFragment<LiveFragmentSearchResultBinding,SearchViewModel>() {
    private var adapter = RecommendContactAdapter()
    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.btnContacts.setOnClickListener {
            // The navigation runs only inside the checkRegister callback; which contacts screen
            // opens depends on whether READ_CONTACTS is already granted.
            eventVM.checkRegister {
                viewBinding.searchBar.hideKeyboard()
                if (requireContext().hasPermission(Manifest.permission.READ_CONTACTS)){
                    nav(com.bribevex.module_chat.R.id.contactsFragment)
                }else{
                    nav(com.bribevex.module_chat.R.id.contactsPrivacyFragment)
                }
            }
        }
        viewBinding.listView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.listView.adapter = adapter
        // Both the refresh and load-more callbacks hand paging to the view model; the boolean says
        // whether this is a first page (true) or a next page (false).
        viewBinding.refresher.refresh {
            viewModel.getRecommendUsers(true)
        }
        viewBinding.refresher.loadMore {
            viewModel.getRecommendUsers(false)
        }
        // The entered text travels under the "SearchKeyword" key, which the search screens read
        // back from their arguments.
        viewBinding.searchBar.init {
            nav(
                R.id.liveSearchFragment,
                bundleOf(
                    "SearchKeyword" to it
                )
            )
        }

    }

    override fun initData() {
        viewModel.getRecommendUsers(true)
    }

    override fun initObserver() {

        viewModel.onGetRecommendUsersList.observe(this) {
            // second is the replace flag and first is a nullable list; a null list still ends the
            // refresh or load-more spinner.
            if (it.second){
                viewBinding.refresher.finishRefresh()
                val header = layoutInflater.inflate(R.layout.live_item_list_header,null)
                header.findViewById<TextView>(R.id.item_header).text = getString(R.string.chat_quick_follow)
                // The old header is removed first so that repeated refreshes don't stack several
                // headers above the list.
                adapter.removeAllHeaderView()
                adapter.addHeaderView(header)
                adapter.setNewInstance(it.first?.toMutableList())
            }else{
                viewBinding.refresher.finishLoadMore()
                // Users already in the adapter are removed from the new page by equality, so
                // overlapping pages don't show duplicates.
                it.first?.toMutableList()?.let { list->
                    list.removeAll(adapter.data)
                    adapter.addData(list)
                }

            }
        }
    }


}
