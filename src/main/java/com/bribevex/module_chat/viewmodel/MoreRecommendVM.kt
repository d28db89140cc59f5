/*
 * Supplies the list with recommended users in one repository call, and ignores the offset and
 * keyword it is given.
 */
package com.bribevex.module_chat.viewmodel

import com.bribevex.common.base.BaseListViewModel
import com.bribevex.data.network.response.RecommendUserVO
import com.bribevex.module_chat.repository.ChatRepository

class MoreRecommendVM  : BaseListViewModel<RecommendUserVO>() {
    override suspend fun onRequest(
        offset: Long,
        keyword: String?
    ): Pair<List<RecommendUserVO>?, Long> {
        val result = ChatRepository.getRecommendUsers()
        // A null user list becomes an empty list, and the returned offset is always 0.
        return Pair(result.users ?: ArrayList<RecommendUserVO>(), 0)
    }

}
