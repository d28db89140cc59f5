/*
 * One highlight rule for ActivityContent: the text to find, its replacement light text and an
 * optional tap route.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class ActivityContentLight(
    @SerializedName("light")
    var light: String? = null,
    @SerializedName("original")
    var original: String? = null,
    @SerializedName("route")
    var route: String? = null,
)
