/*
 * Gson-mapped media variant with dims, preview, size and url. Each field stays null when its JSON
 * key is absent.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class Mediumgif(
        @SerializedName("dims")
        var dims: List<Int>? =null,
        @SerializedName("preview")
        var preview: String? =null,
        @SerializedName("size")
        var size: Int? =null,
        @SerializedName("url")
        var url: String? =null
)
