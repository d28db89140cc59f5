/*
 * Gson maps likeNum, rank and user from the same-named JSON keys; each stays null when absent.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class LikeRankItemSO(
    @SerializedName("likeNum")
    var likeNum: Long? = null,

    @SerializedName("rank")
    var rank: Long? = null,

    @SerializedName("user")
    var user: UserBriefSO? = null
)
