/*
 * Loads pages of followers, followings or friends for the user uid, picking the source by
 * followStatus 0, 1 or 2. Each page is published on onGetFollowList with the caller's refresh
 * flag. The offset returned by the server is kept for the next call.
 */
package com.bribevex.module_profile.viewmodel

import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.FollowerItemSO
import com.bribevex.data.network.response.FollowersSO
import com.bribevex.module_profile.repository.ProfileRepository

open class FollowViewModel : BaseViewModel() {
    var followStatus = 0
    var uid: Long = 0
    val onGetFollowList = XLiveData<Pair<MutableList<FollowerItemSO>, Boolean>>()

    var offset: Long = 0
    fun getFollowingList(refresh: Boolean, keyword: String? = null) {
        // A non-blank keyword also resets offset, so every search starts from the first page.
        if (refresh || !keyword.isNullOrBlank()) {
            offset = 0
        }
        request {
            when (followStatus) {
                0 -> ProfileRepository.getFollowersList(offset, keyword, uid)
                1 -> ProfileRepository.getFollowingList(offset, keyword, uid)
                2 -> CommonRepository.getFriends(offset, uid, keyword)
                else -> null
            }?.let {
                offset = it.offset
                // A null list is published as an empty list.
                onGetFollowList.value = Pair(it.list?.toMutableList() ?: mutableListOf(), refresh)
            }
        }
    }
}
