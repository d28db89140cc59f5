/*
 * Builds a two-page pager whose pages are GroupContributorRankPageFragment instances for the same
 * group: position 0 is the daily rank and position 1 the total. TabLayoutMediator labels the tabs
 * from titles, so the order of titles must match the Total flag chosen in createFragment.
 */
package com.bribevex.module_chat.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.module_chat.databinding.ChatFragmentContributorRankBinding
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The destination groupContributorRankFragment: the daily and the total contributor rank of the
 * group "GroupID", one tab each.
 */
class GroupContributorRankFragment :
    BaseVmFragment<ChatFragmentContributorRankBinding, BaseViewModel>() {

    override fun initView(savedInstanceState: Bundle?) {
        // A missing GroupID is passed on as null, and each page's loadRank then returns without
        // loading.
        val groupId = arguments?.getString("GroupID")
        val titles = listOf("Daily", "Total")
        viewBinding.titleBar.title.text = "Contributors"
        viewBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size
            // Each page carries its own arguments, so a page that FragmentStateAdapter recreates
            // still knows its group and kind.
            override fun createFragment(position: Int): Fragment =
                GroupContributorRankPageFragment.newInstance(groupId, position == 1)
        }
        TabLayoutMediator(viewBinding.tabBar, viewBinding.viewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }
}
