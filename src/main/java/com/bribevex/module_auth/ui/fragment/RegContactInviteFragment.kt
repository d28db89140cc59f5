/*
 * Lists contacts so the user can invite them, with both the skip and bottom buttons calling skip.
 * The adapter gets copies of viewModel.friendsList and contactList: once at start when
 * viewModel.contacts is set, and again each time onGetContactList sends a new list. An optional
 * "ShareContent" argument is passed to the adapter as its share text.
 */
package com.bribevex.module_auth.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribevex.module_auth.databinding.FragmentRegContactInviteBinding
import com.bribevex.module_auth.ui.adapter.ContactsAdapter
import com.bribevex.module_auth.viewmodel.RegViewModel
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.getDp

class RegContactInviteFragment :
    BaseRegFragment<FragmentRegContactInviteBinding, RegViewModel>() {

    /**
     * Created with the fragment, so data set in initData and by the observer go to this same
     * adapter.
     */
    private val listAdapter = ContactsAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.skipBtn.setOnClickListener {
            viewModel.skip()
        }

        viewBinding.bottomButton.setOnClickListener {
            viewModel.skip()
        }

        viewBinding.listView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = listAdapter
            // Spacing values are in pixels, with 15 converted from dp.
            addItemDecoration(
                SpacingDecoration(
                    0,
                    15.getDp(),
                    false
                )
            )
        }
    }

    override fun initData() {
        arguments?.let {
            // Null when the argument is absent.
            listAdapter.shareContent = it.getString("ShareContent", null)
        }
        // Lists already loaded are shown at once, without waiting for the observer.
        if (viewModel.contacts) {
            listAdapter.setNewData(viewModel.friendsList.toList(), viewModel.contactList.toList())
        }
    }

    override fun initObserver() {
        // The emitted list is paired with the current friendsList, and both are copied before
        // being handed over.
        viewModel.onGetContactList.observe(this) { contactList ->
            listAdapter.setNewData(viewModel.friendsList.toList(), contactList.toList())
        }
    }
}
