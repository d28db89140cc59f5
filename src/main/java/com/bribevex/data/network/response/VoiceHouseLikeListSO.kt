/*
 * Gson fills this like-list response from JSON; both lists stay null when their keys are absent,
 * while likeUserNum defaults to zero.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class VoiceHouseLikeListSO constructor(
    @SerializedName("beLikeNumSO")
    var beLikeNumSO: List<BeLikeNumSO>? = null,
    @SerializedName("likeRank")
    var likeRank: List<LikeRank>? = null,
    @SerializedName("likeUserNum")
    var likeUserNum: Int = 0
)
