/*
 * Backs a chat group list screen: it pages the user's session list from CommonRepository, loads
 * discover and recommended-user data, and publishes every result through XLiveData fields.
 * chatGroupOffset is the paging cursor, with -1 meaning no further pages. chatGroupRefreshOffset
 * holds the curTime from the last full load or refresh, and refreshGroupList sends it back. The
 * remaining methods send session remove, top and quiet operations, or pick or create a voice
 * house.
 */
package com.bribevex.module_chat.viewmodel

import androidx.lifecycle.rxLifeScope
import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.handleNetError
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.request.ImSessionOperationVO
import com.bribevex.data.network.response.DiscoverVO
import com.bribevex.data.network.response.IMGroupItemSO
import com.bribevex.data.network.response.IMGroupListSO
import com.bribevex.data.network.response.RecommendUserVO
import com.bribevex.module_chat.repository.ChatRepository
import kotlinx.coroutines.delay

class GroupMainVM : BaseViewModel() {

    var chatGroupRefreshOffset = 0L
    var chatGroupOffset = 0L
    var isActive = false

    /**
     * Blocks overlapping discover requests; the fourth launch lambda clears it whether the call
     * succeeds or fails.
     */
    private var requesting = false

    private fun getDiscoverList() {
        if (requesting) {
            return
        }
        requesting = true
        rxLifeScope.launch({
            val data = CommonRepository.getDiscoverSpread()
            onDiscoverVOList.value = data
        }, {
            handleNetError(it, null, true)
        }, null, {
            requesting = false
        })
    }

    val onGetGroupList = XLiveData<Pair<IMGroupListSO, Boolean>>()
    val onGetRecommendUsersList = XLiveData<List<RecommendUserVO>>()
    val onDiscoverVOList = XLiveData<List<DiscoverVO>>()
    val onNearbyGroupId = XLiveData<String>()
    val onJoinLiveVoice = XLiveData<Long>()

    fun refreshGroupList() {
        rxLifeScope.launch {
            // Waits 500 ms before clearing the unread flag and starting the requests.
            delay(500)
            eventVM.unreadCountChanged.value = false
            getDiscoverList()
            request(showLoading = true) {
                val result = CommonRepository.getMySessionListRefresh(chatGroupRefreshOffset)
                // The next refreshGroupList call passes this curTime; true in the Pair marks the
                // data as a refresh.
                chatGroupRefreshOffset = result.curTime
                onGetGroupList.value = Pair(result, true)
            }
        }
    }

    fun getGroupList(refresh: Boolean) {
        if (refresh) {
            getDiscoverList()
        }
        requestError({
            // A load-more after the last page shows recommended users and skips the session
            // request.
            if (chatGroupOffset == -1L && !refresh) {
                getRecommendUsers()
                return@requestError
            }
            val result =
                CommonRepository.getMySessionList(if (refresh) 0L else chatGroupOffset)

            // A null offset becomes -1, so the next getGroupList(false) goes to getRecommendUsers
            // instead.
            chatGroupOffset = result.offset ?: -1L

            if (refresh) {
                chatGroupRefreshOffset = result.curTime
                // A first page that is also the last triggers recommended users right away.
                if (chatGroupOffset == -1L) {
                    getRecommendUsers()
                }
            }
            onGetGroupList.value = Pair(result, refresh)
        }, {
            // On failure, emits an empty list with the same refresh flag, so observers still get a
            // result.
            onGetGroupList.value = Pair(IMGroupListSO(), refresh)
        })
    }

    fun getNearbyGroup() {
        request {
            val result = CommonRepository.getNearbyGroup()
            onNearbyGroupId.value = result.data
        }
    }

    fun getRecommendUsers() {
        requestError({
            val result =
                ChatRepository.getRecommendUsersMainPage()
            onGetRecommendUsersList.value = result.users?.toMutableList()
        }, {
            // On failure, emits an empty list rather than nothing.
            onGetRecommendUsersList.value = mutableListOf()
        })
    }

    fun removeConversation(targetID: String?, type: String?) {
        request {
            ChatRepository.removeSession(ImSessionOperationVO().apply {
                target = targetID
                this.type = type
            })
        }
    }

    fun control(item: IMGroupItemSO) {
        request {
            ChatRepository.sessionControl(ImSessionOperationVO().apply {
                target = item.id
                type = item.type?.toString()
                top = item.top
                quiet = item.quiet
            })
        }
    }

    fun enterGroupVoiceHouse(groupId: String) {
        request {
            val result = ChatRepository.getGroupBrief(groupId)
            if (!result.houses.isNullOrEmpty()) {
                onJoinLiveVoice.value =
                    result.houses?.filter { it.num1 != 12 }
                        ?.maxByOrNull { it.num1 ?: 0 }?.id ?: 0L
                return@request
            }

            // With no houses, creates one for the group and emits its houseId, or 0 if that is
            // null.
            val liveToken = CommonRepository.createLiveHouse(
                groupId = result.id
            ).await()
            onJoinLiveVoice.value = liveToken.houseId ?: 0L
        }
    }

}
