/*
 * Gson model with the same keys as Tinymp4 except duration; all fields are nullable and default to
 * null.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class Tinywebm (
    @SerializedName("dims")
    var dims: MutableList<Int>? = null,
    @SerializedName("preview")
    var preview: String? = null,
    @SerializedName("size")
    var size: Int? = null,
    @SerializedName("url")
    var url: String? = null
)
