/*
 * Describes one group chat entry from a list response, with its display data, latest message,
 * member role and flags, all mapped by Gson. Equality and hashing rest on id alone, so collections
 * treat entries sharing an id as one item. equalsContent instead checks whether the content shown
 * for an entry has changed.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName
import com.bribevex.data.live.ChatType

data class IMGroupItemSO(
    @SerializedName("icons")
    var icons: List<String>? = null,
    @SerializedName("iconGif")
    var iconGif: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("message")
    var message: ImGroupItemMessageSO? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("quiet")
    var quiet: Boolean? = null,
    @SerializedName("top")
    var top: Boolean? = null,
    @SerializedName("type")
    var type: ChatType? = null,
    @SerializedName("verifies")
    var verifies: List<String>? = null,
    @SerializedName("introduce")
    var introduce: String? = null,
    @SerializedName("memberType")
    var memberType: Int? = null,
    @SerializedName("notice")
    var notice: String? = null,
    @SerializedName("numberId")
    var numberId: String? = null,
    @SerializedName("permission")
    var permission: String? = null,
    @SerializedName("score")
    var score: Float? = null,
    @SerializedName("tags")
    var tags: List<String>? = null
) {

    /**
     * True only when memberType is exactly 1; a null memberType gives false.
     */
    val isMaster get() = memberType?.toInt() == 1

    /**
     * Only id decides equality, so two entries with the same id but different names or messages
     * are equal, and two entries with null ids are equal too.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as IMGroupItemSO
        if (id != other.id) return false
        return true
    }

    /**
     * Hashes id alone to stay consistent with equals; a null id hashes to 0.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    /**
     * Compares the displayed content (icons, message, name), unlike [equals] which compares only the id.
     */
    fun equalsContent(other: Any?): Boolean {
        if (this === other) return true
        // An instance of a different class, subclasses included, never matches.
        if (javaClass != other?.javaClass) return false
        other as IMGroupItemSO
        if (iconGif != other.iconGif) return false
        if (icons != other.icons) return false
        if (message != other.message) return false
        if (name != other.name) return false
        return true
    }
}
