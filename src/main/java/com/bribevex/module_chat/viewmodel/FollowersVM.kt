/*
 * Loads recent followers and recommended users through ChatRepository, and publishes each result
 * to its own LiveData. Both loads share onLoadFinish. It carries true after a result is published,
 * and false from the second block passed to requestError. Recent followers are always requested
 * with 0L.
 */
package com.bribevex.module_chat.viewmodel

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.data.network.response.FollowerItemSO
import com.bribevex.data.network.response.RecommendUserVO
import com.bribevex.module_chat.repository.ChatRepository

class FollowersVM : BaseViewModel() {
    val onGetRecentFollowers = XLiveData<MutableList<FollowerItemSO>>()
    /**
     * Pairs the fetched user list with the caller's refresh flag, so an observer gets both
     * together.
     */
    val onGetRecommendUsers = XLiveData<Pair<List<RecommendUserVO>?, Boolean>>()
    val onLoadFinish = UnPeekLiveData<Boolean>()

    fun getNewFollowers() {
        requestError({
            val result = ChatRepository.getRecentFollowers(0L)
            onGetRecentFollowers.value = result.list?.toMutableList()
            onLoadFinish.value = true
        }, {
            onLoadFinish.value = false
        }, true)
    }

    // 获取推荐关注
    fun getRecommendUsers(refresh: Boolean) {
        requestError({
            val result = ChatRepository.getRecommendUsers()
            onGetRecommendUsers.value = Pair(result.users, refresh)
            onLoadFinish.value = true
        }, {
            onLoadFinish.value = false
        })
    }
}
