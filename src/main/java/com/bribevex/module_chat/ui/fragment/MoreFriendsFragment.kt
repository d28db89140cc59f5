/*
 * Shows a read-only list of FollowStatusSO items taken from the arguments under "MoreFriends",
 * using a plain BaseViewModel since no view model call is made here.
 */
package com.bribevex.module_chat.ui.fragment

import android.os.Bundle
import com.bribevex.data.network.response.FollowStatusSO
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatFragmentFriendsMoreBinding
import com.bribevex.module_chat.ui.adapter.FriendsAdapter
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.getDp

class MoreFriendsFragment : BaseVmFragment<ChatFragmentFriendsMoreBinding, BaseViewModel>() {

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.titleBar.title.text = getString(R.string.chat_follow_friends)
    }

    override fun initData() {
        // All list setup sits inside this block, so without arguments the RecyclerView gets no
        // layout manager or adapter and shows nothing.
        arguments?.let {
            val list = it.getParcelableArrayList<FollowStatusSO>("MoreFriends")
            viewBinding.listView.layoutManager = LinearLayoutManager(requireContext())
            viewBinding.listView.addItemDecoration(SpacingDecoration(0, 15.getDp(), false))
            // The adapter is attached to the list before setNewInstance gives it the bundle's
            // items.
            FriendsAdapter().apply {
                viewBinding.listView.adapter = this
                setNewInstance(list)
            }
        }
    }
}
