package com.bribevex.data.network.request

import com.google.gson.annotations.SerializedName

/** The users (uid in house houseId) to get link-mic stream tokens for. */
data class LinkMicTokenListVO(
    @SerializedName("values")
    val values: MutableList<Item>? = mutableListOf(),
) {
    data class Item(
        @SerializedName("uid")
        var uid: Long,
        @SerializedName("houseId")
        var houseId: Long,
    )

    fun add(uid: Long, houseId: Long) {
        values?.add(Item(uid, houseId))
    }
}
