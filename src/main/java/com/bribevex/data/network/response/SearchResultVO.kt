/*
 * Pairs a nullable user list with an offset that defaults to -1.
 */
package com.bribevex.data.network.response

data class SearchResultVO(
    var offset: Long = -1,
    var list: List<UserBriefSO>? = null
)
