/*
 * Hosts a two-page story screen, with a tab bar driving a ViewPager2 that has swiping turned off.
 * Selecting tab 0 needs a signed-in, non-visitor user. Otherwise the tab listener opens the bind
 * page through Router and falls back to tab 1. Page changes write back to the tab bar with the
 * listener detached, so that sync does not loop. A double-click event from the shared event view
 * model refreshes the visible page.
 */
package com.bribevex.livehouse.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.RefreshFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.currentActivity
import com.bribevex.common.ext.nav
import com.bribevex.common.ext.self
import com.bribevex.common.ext.showCreateDynamicDialog
import com.bribevex.common.ext.showCreatePopup
import com.bribevex.livehouse.R
import com.bribevex.livehouse.databinding.FragmentStoryBinding
import com.sankuai.waimai.router.Router

class StoryFragment : BaseVmFragment<FragmentStoryBinding, BaseViewModel>() {

    override val onBackPress: (() -> Unit)? = {
        activity?.finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.postBtn.setOnClickListener {
            showCreateDynamicDialog()
        }

        viewBinding.btnSearch.setOnClickListener {
            nav(R.id.liveSearchPrepareFragment)
        }

        viewBinding.btnCreate.setOnClickListener {
            showCreatePopup(viewBinding.btnCreate)
        }
        val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position == 0) {
                    // A null user counts as a visitor, so both cases are sent to the bind page
                    // instead of page 0.
                    if (self == null || self?.visitor == true) {
                        Router.startPageUri(currentActivity, "/path/bind")
                        // Selecting tab 1 fires this listener again with position 1, and that call
                        // is what moves the pager.
                        viewBinding.tabBar.getTabAt(1)?.select()
                        return
                    }
                }

                viewBinding.viewPager.setCurrentItem(tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        }
        viewBinding.tabBar.addOnTabSelectedListener(tabSelectedListener)

        val viewPagerAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return 2
            }

            override fun createFragment(position: Int): Fragment {
                // Each position gets a new page instance on request; any position other than 0
                // gets the liked-stories page.
                return if (position == 0) StorySubFragment.newInstance(0)
                else StorySubLikeFragment.newInstance(1)
            }
        }
        viewBinding.run {
            // Swiping is off, so pages change only through the tab bar and the guard above.
            viewPager.isUserInputEnabled = false
            viewPager.adapter = viewPagerAdapter
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Detaching the listener keeps this programmatic select from calling
                    // setCurrentItem again or running the visitor check.
                    viewBinding.tabBar.removeOnTabSelectedListener(tabSelectedListener)
                    viewBinding.tabBar.getTabAt(position)?.select()
                    viewBinding.tabBar.addOnTabSelectedListener(tabSelectedListener)
                }
            })
        }

        // For visitors, the initial tab switch goes through the listener and moves the pager to
        // page 1.
        if (self == null || self?.visitor == true) {
            viewBinding.tabBar.getTabAt(1)?.select()
        }
    }

    private fun curFragment(): RefreshFragment? {
        return try {
            // FragmentStateAdapter tags its pages "f" + item id
            childFragmentManager.findFragmentByTag("f" + viewBinding.viewPager.currentItem) as RefreshFragment
        } catch (e: Exception) {
            // A missing page makes the non-null cast throw, as does a page that is not a
            // RefreshFragment; both return null, so refresh is skipped.
            null
        }
    }

    override fun initObserver() {
        eventVM.onMainTabDoubleClick.observe(this) {
            // Only an event value of 1 triggers a refresh; other values are ignored.
            if (it == 1) curFragment()?.refresh()
        }
    }

}
