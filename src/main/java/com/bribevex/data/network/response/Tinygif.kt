/*
 * Gson model with a list of integer dims, a preview string, an integer size and a url; each stays
 * null when missing from the JSON.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class Tinygif (
    @SerializedName("dims")
    var dims: List<Int>? = null,
    @SerializedName("preview")
    var preview: String? = null,
    @SerializedName("size")
    var size: Int? = null,
    @SerializedName("url")
    var url: String? = null
)
