/*
 * Gson maps a response into a list of RtmMsg items and an offset; both default to null.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName
import com.bribevex.data.live.RtmMsg

data class IMMsgListSO(
    @SerializedName("list")
    var list: List<RtmMsg>? = null,
    @SerializedName("offset")
    var offset: Long? = null
)
