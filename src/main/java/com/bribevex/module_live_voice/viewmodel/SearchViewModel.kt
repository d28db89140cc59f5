/*
 * Runs paged searches, a combined search and a recommended-user fetch through the repositories,
 * and publishes each result on its own XLiveData. search uses type to choose the repository call.
 * It pairs the returned list with the refresh flag, so observers can tell a reload from a further
 * page. It then stores the returned offset for the next call. Set keyword and type before calling
 * search; combineSearch takes its keyword as an argument instead.
 */
package com.bribevex.module_live_voice.viewmodel

import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.FollowStatusSO
import com.bribevex.data.network.response.GroupSearchItemSO
import com.bribevex.data.network.response.RecommendUserVO
import com.bribevex.data.network.response.SearchItemSO
import com.bribevex.data.network.response.VoiceHouseSearchItemSO
import com.bribevex.module_chat.repository.ChatRepository

class SearchViewModel : BaseViewModel() {
    /**
     * In each Pair, the Boolean is the refresh flag of the call that produced the list, and the
     * list may be null.
     */
    val onGroupResult = XLiveData<Pair<List<GroupSearchItemSO>?, Boolean>>()
    val onUserResult = XLiveData<Pair<List<FollowStatusSO>?, Boolean>>()
    val onVoiceResult = XLiveData<Pair<List<VoiceHouseSearchItemSO>?, Boolean>>()
    val onGetRecommendUsersList = XLiveData<Pair<List<RecommendUserVO>?, Boolean>>()
   val  onSearch =XLiveData<SearchItemSO>()

    var keyword: String? = null
        set(value) {
            field = value
        }

    /**
     * Paging cursor shared by all three search types; it is reset to 0 only when refresh is true.
     */
    var offset = 0L

    var type: Int = 1 //0:用户搜索  1:房间搜索 2:语聊房搜索
    fun search(refresh: Boolean) {
        if (refresh) {
            offset = 0L
        }
        // A type other than 0, 1 or 2 matches no branch, so no request is made.
        when (type) {
            0 -> request(request = {
                val result = CommonRepository.searchUser(keyword, offset)
                onUserResult.setValue(result.list to refresh)
                offset = result.offset
            })
            1 -> request(request = {
                val result = CommonRepository.searchGroup(keyword, offset)
                onGroupResult.setValue(result.list to refresh)
                offset = result.offset
            })
            2 -> request(request = {
                val result = CommonRepository.searchVoice(keyword, offset)
                onVoiceResult.setValue(result.list to refresh)
                offset = result.offset
            })
        }
    }

    fun combineSearch( keyword: String? =null) {
        requestError({
            onSearch.setValue(CommonRepository.getSearch(keyword))
        }, {
            onSearch.setValue(SearchItemSO())
        })
    }
    fun getRecommendUsers(refresh: Boolean) {
        // Unlike search, this passes refresh to request as its first argument.
        request(refresh, request = {
            val result = ChatRepository.getRecommendUsersMainPage()
            onGetRecommendUsersList.setValue(result.users to refresh)
        })
    }


}
