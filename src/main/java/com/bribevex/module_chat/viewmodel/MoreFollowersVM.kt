/*
 * Supplies pages of recent followers to the inherited list logic. It ignores keyword, turns a null
 * list into an empty one and passes the server's offset through.
 */
package com.bribevex.module_chat.viewmodel

import com.bribevex.common.base.BaseListViewModel
import com.bribevex.data.network.response.FollowerItemSO
import com.bribevex.module_chat.repository.ChatRepository

class MoreFollowersVM : BaseListViewModel<FollowerItemSO>() {

    override suspend fun onRequest(offset: Long, keyword: String?): Pair<MutableList<FollowerItemSO>, Long> {
        val result = ChatRepository.getRecentFollowers(offset)
        return (result.list ?: arrayListOf()) to result.offset
    }

}
