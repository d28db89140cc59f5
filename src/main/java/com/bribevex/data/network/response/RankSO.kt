package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

/** One row of a group's contributor rank. */
data class RankSO(
    @SerializedName("rank")
    var rank: Int = 0,
    @SerializedName("score")
    var score: Long = 0,
    @SerializedName("user")
    var user: UserBriefSO? = null,
)
