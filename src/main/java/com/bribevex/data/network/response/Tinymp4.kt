/*
 * Gson model mapping the JSON keys dims, duration, preview, size and url; every field is nullable
 * and stays null when its key is missing.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class Tinymp4 (
    @SerializedName("dims")
    var dims: MutableList<Int>? = null,
    @SerializedName("duration")
    var duration: Double? = null,
    @SerializedName("preview")
    var preview: String? = null,
    @SerializedName("size")
    var size: Int? = null,
    @SerializedName("url")
    var url: String? = null
)
