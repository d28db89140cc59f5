/*
 * Describes one emoji item for Gson, with each SerializedName mapping a JSON key, often snake_case
 * or all lowercase, onto a camelCase Kotlin property.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable and default to null, so keys missing from the JSON leave their property
 * null.
 */
data class EmojiVO(
    @SerializedName("bg_color")
    var bgColor: String? = null,
    @SerializedName("created")
    var created: Double? = null,
    @SerializedName("h1_title")
    var h1Title: String? = null,
    @SerializedName("hasaudio")
    var hasaudio: Boolean? = null,
    @SerializedName("hascaption")
    var hascaption: Boolean? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("itemurl")
    var itemurl: String? = null,
    @SerializedName("media")
    var media: List<Media>? = null,
    @SerializedName("shares")
    var shares: Int? = null,
    @SerializedName("source_id")
    var sourceId: String? = null,
    @SerializedName("tags")
    var tags: List<String>? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("url")
    var url: String? = null
)
