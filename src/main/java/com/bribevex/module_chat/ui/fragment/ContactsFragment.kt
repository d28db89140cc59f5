/*
 * Shows the contact list in a spaced vertical list and sends finished search input to the live
 * search screen as SearchKeyword. The steps run in order: initView wires the views and adapter,
 * and initData hands any share text to the adapter before asking the view model for contacts. Each
 * onGetContactList emission then replaces the adapter data.
 */
package com.bribevex.module_chat.ui.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.nav
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatFragmentContactsBinding
import com.bribevex.module_chat.ui.adapter.ContactsAdapter
import com.bribevex.module_chat.viewmodel.ContactsVM
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.dp

class ContactsFragment : BaseVmFragment<ChatFragmentContactsBinding, ContactsVM>() {

    private val listAdapter: ContactsAdapter = ContactsAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.searchBar.init(onInputComplete = { searchText ->
            nav(R.id.liveSearchFragment, bundleOf("SearchKeyword" to searchText))
        })
        viewBinding.list.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = listAdapter
            addItemDecoration(SpacingDecoration(0, 15.dp, false))
        }
    }

    override fun initData() {
        // With no arguments, the adapter's shareContent keeps whatever value it already had.
        arguments?.let { bun ->
            val shareContent = bun.getString("ShareContent", null)
            listAdapter.shareContent = shareContent
        }
        viewModel.getContacts()
    }

    override fun initObserver() {
        // Both lists are passed as copies made by toList, so later changes to the view model's
        // lists do not alter the adapter's data.
        viewModel.onGetContactList.observe(this) { contactList ->
            listAdapter.setNewData(viewModel.friendsList.toList(), contactList.toList())
        }
    }

}
