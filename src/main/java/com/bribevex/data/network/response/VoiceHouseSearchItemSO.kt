/*
 * Gson maps one search hit from JSON; iconGif has no SerializedName, so Gson matches it by its
 * field name.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class VoiceHouseSearchItemSO constructor(
    @SerializedName("icon")
    var icon: String? = null,
    var iconGif: String? = null,
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("topic")
    var topic: String? = null
)
