/*
 * Gson-mapped GIF entry that can be turned into an EmojiMsg.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName
import com.bribevex.data.live.EmojiMsg

data class Gif(
    @SerializedName("dims") var dims: List<Int>? = null,
    @SerializedName("preview") var preview: String? = null,
    @SerializedName("size") var size: Long? = null,
    @SerializedName("url") var url: String? = null
) {
    // extra
    var title: String? = null

    var id: String? = null

    /**
     * title and id are declared outside the constructor. Equality uses id only, so two GIFs with
     * null ids are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Gif) return false

        return this.id == other.id
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    /**
     * Needs dims to be non-null with at least two entries, which become the first two numeric
     * EmojiMsg arguments. A null title becomes an empty string.
     */
    fun toEmojiMsg(): EmojiMsg =
        EmojiMsg(
            preview, url, dims!![0], dims!![1], size, title ?: ""
        )
}
