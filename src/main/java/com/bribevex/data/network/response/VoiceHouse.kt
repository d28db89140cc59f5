/*
 * Gson fills these three mutable, nullable fields from JSON keys of the same names, and each stays
 * null when its key is missing.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class VoiceHouse(
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("topic")
    var topic: String? = null
)
