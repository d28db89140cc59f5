package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

/** A group someone in the room has just created. */
data class OtherGroupVO(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("icons")
    var icons: List<String>? = null,
)
