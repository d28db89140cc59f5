package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

/** A page of group search results; offset -1 means no more. */
data class GroupSearchResult(
    @SerializedName("list")
    var list: List<GroupSearchItemSO> = emptyList(),
    @SerializedName("offset")
    var offset: Long = 0,
)
