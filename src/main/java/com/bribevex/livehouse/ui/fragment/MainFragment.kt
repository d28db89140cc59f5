package com.bribevex.livehouse.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.currentActivity
import com.bribevex.common.ext.logNet
import com.bribevex.common.ext.self
import com.bribevex.common.viewmodel.MainActivityVM
import com.bribevex.data.service.WMServiceManager
import com.bribevex.livehouse.R
import com.bribevex.livehouse.databinding.FragmentMainBinding
import com.bribevex.livehouse.viewmodel.MainVM
import com.bribevex.module_chat.ui.fragment.GroupListFragment
import com.bribevex.module_live_voice.ui.fragment.ActivityFragment
import com.bribevex.module_live_voice.ui.fragment.LiveHouseFragment
import com.bribevex.module_profile.ui.fragment.SelfProfileFragment
import com.sankuai.waimai.router.Router

class MainFragment : BaseVmFragment<FragmentMainBinding, MainVM>() {

    private var lastClickTime = 0L
    override var isMainFragment: Boolean = true
    private var lastClickTab = 2
    private val activityVM by activityViewModels<MainActivityVM>()

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.mainViewpager.apply {
            isUserInputEnabled = false
            offscreenPageLimit = 5
            adapter = object : FragmentStateAdapter(this@MainFragment) {
                override fun getItemCount(): Int {
                    return 5
                }

                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        0 -> GroupListFragment()
                        1 -> StoryFragment()
                        2 -> LiveHouseFragment()
                        3 -> ActivityFragment()
                        4 -> SelfProfileFragment()
                        else -> LiveHouseFragment()
                    }
                }

            }
        }
        viewBinding.mainBottom.itemIconTintList = null
        viewBinding.mainBottom.setOnNavigationItemSelectedListener {
            val curTime = System.currentTimeMillis()
            val pos = when (it.itemId) {
                R.id.live_navi -> {
                    logNet("recommend", "show")
                    2
                }
                R.id.menu_notify -> 3
                R.id.profile_navi -> {
                    eventVM.checkPlatformConfig()
                    4
                }
                R.id.story_navi -> {
                    1
                }
                else -> 0
            }
            // visitors must bind an account before opening these tabs
            val needBind = self?.visitor == true && (pos == 0 || pos == 3 || pos == 4)
            if (needBind) {
                Router.startPageUri(currentActivity, "/path/bind")
                return@setOnNavigationItemSelectedListener false
            } else {
                viewBinding.mainViewpager.setCurrentItem(pos, true)
            }
            if (lastClickTab == pos && (curTime - lastClickTime) < 300) {
                eventVM.onMainTabDoubleClick.value = pos
                lastClickTime = 0
            } else {
                lastClickTime = curTime
            }
            lastClickTab = pos
            viewModel.lastPage = it.itemId
            activeCurTab()

            true

        }
        if (viewModel.lastPage != -1) {
            viewBinding.mainBottom.selectedItemId = viewModel.lastPage
            viewBinding.mainViewpager.setCurrentItem(lastClickTab, true)
        }

    }

    private fun activeCurTab() {
        when (viewModel.lastPage) {
            R.id.live_navi -> eventVM.naviTo("LiveHouseFragment")
            R.id.story_navi -> eventVM.naviTo("StoryFragment")
            R.id.chat_navi -> eventVM.naviTo("GroupListFragment")
            R.id.profile_navi -> eventVM.naviTo("SelfProfileFragment")
            R.id.menu_notify -> eventVM.naviTo("ActivityFragment")
        }

    }

    override fun initObserver() {
        eventVM.onGroupListRefresh.observe(this) {
            viewModel.syncUnreadCount()
        }
        eventVM.onNewPushMsg.observe(this) {
            viewModel.syncUnreadCount()
        }
        eventVM.onPostDynamic.observe(this) {
            viewBinding.mainBottom.selectedItemId = R.id.story_navi
        }
        viewModel.onNavToTab.observe(this) {
            viewBinding.mainViewpager.setCurrentItem(it, false)
        }
        viewModel.onUnreadMsgCount.observe(this) {
            tabRedPoint(0, it.toInt())
        }
        activityVM.onUnreadActivityCount.observe(this) {
            tabRedPoint(3, it.toInt())
        }

    }

    override val onBackPress: (() -> Unit) = {
        activity.finish()
    }

    override val isActive: Boolean get() {
        return ((eventVM.lastDestination == this::class.java.simpleName
                || eventVM.lastDestination == ActivityFragment::class.java.simpleName
                || eventVM.lastDestination == GroupListFragment::class.java.simpleName
                || eventVM.lastDestination == LiveHouseFragment::class.java.simpleName
                || eventVM.lastDestination == SelfProfileFragment::class.java.simpleName
                || eventVM.lastDestination == StoryFragment::class.java.simpleName))
                && (isVisible && isResumed)
    }

    override fun onActiveChange(active: Boolean) {
        super.onActiveChange(active)
        if (active) {
            activeCurTab()
        }
    }

    override fun initData() {
        viewModel.syncUnreadCount()
        WMServiceManager.accountService.setRegisterFinished(true)
    }


    /**
     * 显示或隐藏小圆点
     *
     * @param pos 底部栏tab的位置
     * @param mCount 未读数量
     */
    @SuppressLint("RestrictedApi")
    private fun tabRedPoint(pos: Int, mCount: Int) {
        try {
            val bottomBar = viewBinding.mainBottom
            if (pos > bottomBar.itemIconSize || pos < 0) {
                return
            } else {
                val bottomMenuView = bottomBar.getChildAt(0) as BottomNavigationMenuView
                val itemView = bottomMenuView.getChildAt(pos) as BottomNavigationItemView
                val badgeLayout = itemView.getChildAt(2)
                    ?: LayoutInflater.from(bottomBar.context).inflate(
                        R.layout.bottom_bar_item_badge,
                        bottomMenuView,
                        false
                    ).apply {
                        itemView.addView(this)
                    }
                val tvMsgCount = badgeLayout.findViewById<TextView>(R.id.tv_msg_count)
                if (mCount > 0) {
                    tvMsgCount.visibility = View.VISIBLE
                    if (mCount > 99) {
                        tvMsgCount.text = String.format("%s+", 99)
                    } else {
                        tvMsgCount.text = String.format("%s", mCount)
                    }
                } else {
                    tvMsgCount.visibility = View.GONE
                }
                bottomBar.requestLayout()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            viewModel.cancelSyncUnreadCount()
        } else {
            viewModel.syncUnreadCount()
        }
    }
}
