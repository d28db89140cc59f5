/*
 * Loads activity messages page by page through an offset cursor from the repository, posting each
 * page paired with the refresh flag. An offset of -1 then triggers a separate recommended-users
 * load.
 */
package com.bribevex.module_live_voice.viewmodel

import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.ActivityMessageItemSO
import com.bribevex.data.network.response.RecommendUserVO
import com.bribevex.module_chat.repository.ChatRepository

class ActivityVM : BaseViewModel() {
    var offset: Long = 0
    var listData = XLiveData<Pair<List<ActivityMessageItemSO>?, Boolean>>()
    val onGetRecommendUsersList = XLiveData<List<RecommendUserVO>>()

    fun getActivityList(refresh: Boolean) {
        if (refresh) {
            offset = 0
        }
        // The first argument is true only for a refresh while listData has never received a value.
        request(refresh && listData.value == null) {
            val so = CommonRepository.getActivityList(offset)
            // Keeps the cursor the repository returned, so the next non-refresh call continues
            // from it.
            offset = so.offset
            listData.value = so.list to refresh
            // A returned offset of -1 triggers loading recommended users
            if (offset == -1L) {
                getRecommendUsers()
            }
        }
    }

    private fun getRecommendUsers() {
        request {
            val result = ChatRepository.getRecommendUsersMainPage()
            onGetRecommendUsersList.value = result.users
        }
    }

}
