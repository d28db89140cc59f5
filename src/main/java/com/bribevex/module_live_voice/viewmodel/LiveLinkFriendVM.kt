/*
 * Supplies a house's invite list to the list base class as one unpaged batch of users.
 */
package com.bribevex.module_live_voice.viewmodel

import com.bribevex.common.base.BaseListViewModel
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.UserBriefSO

class LiveLinkFriendVM: BaseListViewModel<UserBriefSO>() {
    /**
     * Must be set before a request; it defaults to 0.
     */
    var houseId = 0L

    override suspend fun onRequest(offset: Long, keyword: String?): Pair<List<UserBriefSO>, Long> {
        val resp = CommonRepository.getInviteList(houseId, true)
        // A null or empty response gives an empty list. The offset is always -1, and offset and
        // keyword go unused.
        if (resp?.isEmpty() != false) return emptyList<UserBriefSO>() to -1L
        return resp.map { it.user!! } to -1L
    }
}
