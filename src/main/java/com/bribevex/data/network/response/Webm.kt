/*
 * A Gson-mapped media entry with URL, preview, size and dims, each of which may be absent.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class Webm (
    @SerializedName("dims")
    var dims: MutableList<Int>? = null,

    @SerializedName("preview")
    var preview: String? = null,

    @SerializedName("size")
    var size: Int? = null,

    @SerializedName("url")
    var url: String? = null
)
