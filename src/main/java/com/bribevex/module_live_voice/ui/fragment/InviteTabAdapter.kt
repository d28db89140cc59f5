package com.bribevex.module_live_voice.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The pages of the room's link invitation: the friends, then the recommended rooms' hosts. */
class InviteTabAdapter(
    private val room: LiveVoiceFragment,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) LiveConnectFriendFragment.newInstance(room.viewModel.houseId)
        else LiveConnectRecommendFragment.newInstance(room.viewModel.houseId)
}
