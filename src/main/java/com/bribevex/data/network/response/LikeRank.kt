package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

/**
 * Same fields and JSON keys as LikeRankItemSO; every field may be null.
 */
data class LikeRank(
    @SerializedName("likeNum")
    var likeNum: Long? = null,

    @SerializedName("rank")
    var rank: Long? = null,

    @SerializedName("user")
    var user: UserBriefSO? = null
) {
    /** The id of the user who sent the likes. */
    val fromUid: Long? get() = user?.id
}
