/*
 * Fetches the main screen's unread counts and publishes them in LiveData for the tabs to observe.
 * Each sync is a separate request, and the two can be called in any order.
 */
package com.bribevex.common.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.FollowerRecentCountSO

/**
 * The main screen's counters shown on its tabs: unread activity messages and new followers.
 */
class MainActivityVM : BaseViewModel() {
    /**
     * Holds no value until the first successful sync.
     */
    val onUnreadActivityCount = MutableLiveData<Long>()
    val onUnreadFollowers = MutableLiveData<FollowerRecentCountSO>()

    fun syncUnReadFollow() {
        request(ignoreError = true) {
            onUnreadFollowers.value = CommonRepository.getUnreadFollowers()
        }
    }

    fun syncUnreadActivity() {
        request(ignoreError = true) {
            onUnreadActivityCount.value = CommonRepository.getActivityUnread().longValue()
        }
    }
}
