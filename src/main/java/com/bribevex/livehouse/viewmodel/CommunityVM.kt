/*
 * Loads paged group dynamics for a community list, from either a whole group or one user. It also
 * deletes a dynamic. The caller sets userId, groupId and dynamicId before paging, because
 * onRequest reads them on every page.
 */
package com.bribevex.livehouse.viewmodel

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.bribevex.common.base.BaseListViewModel
import com.bribevex.data.network.response.ImGroupDynamicItemSO
import com.bribevex.module_chat.repository.ChatRepository
import com.bribevex.module_live_voice.repository.LiveRepository

class CommunityVM : BaseListViewModel<ImGroupDynamicItemSO>() {

    val onDeleteDynamicSuccess = UnPeekLiveData<String>()

    var userId: Long? = null
    var groupId: String? = null
    var groupName: String? = null
    var dynamicId: String? = null

    override suspend fun onRequest(
        offset: Long, keyword: String?
    ): Pair<List<ImGroupDynamicItemSO>, Long> {
        // A set userId selects the user's list (userId, dynamicId, offset) and ignores groupId.
        // For example, userId=5 loads that user's dynamics, and userId=null loads groupId's.
        val listSO =
            if (userId == null) ChatRepository.getDynamicList(groupId, offset) else ChatRepository.getUserDynamicList(
                userId, dynamicId, offset
            )
        // A null list becomes empty. The returned offset is the cursor for the next page.
        return (listSO.list ?: arrayListOf()) to listSO.offset
    }

    fun deleteDynamic(id: String) {
        request(true) {
            LiveRepository.postDeleteDynamic(id)
            // The id is emitted only when postDeleteDynamic returns without throwing.
            onDeleteDynamicSuccess.value = id
        }
    }
}
