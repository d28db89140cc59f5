/*
 * Gson model pairing a content string with an icon string; keys missing from the JSON leave null.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class TagIcon (


        @SerializedName("content")
        var content: String? = null,
        @SerializedName("icon")
        var icon: String? = null

)
