package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

/** A page of a group's contributor rank, with the signed-in user's own row. */
data class RankPageSO(
    @SerializedName("list")
    var list: List<RankSO>? = null,
    @SerializedName("offset")
    var offset: Long = 0,
    @SerializedName("self")
    var self: RankSO? = null,
)
