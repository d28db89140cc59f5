package com.bribevex.data.network.request

import com.google.gson.annotations.SerializedName

/** A change to a chat session of target: remove it, or pin (top) or mute (quiet) it. */
data class ImSessionOperationVO(
    @SerializedName("target")
    var target: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("top")
    var top: Boolean? = null,
    @SerializedName("quiet")
    var quiet: Boolean? = null,
)
