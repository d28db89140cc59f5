package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

/** The brief of a group's world: its icon and how many are in it (rcount). */
data class MetaInfoSO(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("rcount")
    var rcount: Int = 0,
)
