/*
 * Pages through users who match a keyword. Each request passes the offset and keyword to the
 * repository, then hands back the page along with the offset that the response reports.
 */
package com.bribevex.module_chat.viewmodel

import com.bribevex.common.base.BaseListViewModel
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.module_chat.repository.ChatRepository

class SearchVM : BaseListViewModel<UserBriefSO>() {
    private var type: Int = 0

    fun getType(): Int {
        return type
    }

    fun setType(type: Int) {
        this.type = type
    }

    override suspend fun onRequest(
        offset: Long,
        keyword: String?
    ): Pair<List<UserBriefSO>?, Long> {
        val list = ChatRepository.queryUsers(offset, keyword)
        // A null list ends the request early, returning an empty page and offset -1 instead of the
        // response's offset.
        val result: List<UserBriefSO> = (list.list ?: return Pair(ArrayList(), -1))
        return Pair(result, list.offset)
    }
}
