/*
 * Holds a rank list, an offset and the caller's own entry.
 */
package com.bribevex.data.network.response

data class VoiceLikeRankSO constructor(
    var list: List<LikeRankItemSO>? = null,
    var offset: Long? = null,
    var self: LikeRankItemSO? = null
)
