package com.bribevex.data.network.response

/**
 * 用户搜索结果
 *
 */
data class UserSearchResult(
      var list: MutableList<FollowStatusSO>? = null,
      var offset: Long = 0
)
