package com.bribevex.data.network.response

/** A page of group search results (list, offset; -1 = no more). */
typealias GroupSearchResult = ApiPageSO<GroupSearchItemSO>
