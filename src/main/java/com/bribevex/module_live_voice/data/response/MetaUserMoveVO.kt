package com.bribevex.module_live_voice.data.response

import com.google.gson.annotations.SerializedName
import com.bribevex.data.network.response.PointUser

/**
 * An avatar moved (2103): user holds its new cell; nonce is the mover's request id.
 */
data class MetaUserMoveVO(
    @SerializedName("user") var user: PointUser? = null,
    @SerializedName("nonce") var nonce: String? = null,
)
