package com.bribevex.module_live_voice.data.response

import com.google.gson.annotations.SerializedName

/**
 * A prop moved on the map (2202): tool holds its new cell; nonce is the mover's request id.
 */
data class MetaPropMoveVO(
    @SerializedName("tool") var tool: MetaPropVO = MetaPropVO(),
    @SerializedName("nonce") var nonce: String? = null,
)
