/*
 * Gson model sharing Mp4's shape: dims, preview, size and url, each null when its key is missing.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class Nanomp4 (
    @SerializedName("dims")
    var dims: List<Int>? = null,
    @SerializedName("preview")
    var preview: String? = null,
    @SerializedName("size")
    var size: Int? = null,
    @SerializedName("url")
    var url: String? = null
)
