package com.bribevex.data.network.request

import com.google.gson.annotations.SerializedName

/** The preview of a link shared in a story or message. */
data class Link(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("desc")
    var desc: String? = null,
    @SerializedName("image")
    var image: String? = null,
)
