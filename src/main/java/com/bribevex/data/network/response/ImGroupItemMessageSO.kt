/*
 * Holds a group's latest message summary and unread count, each mapped by Gson from its annotated
 * JSON key and null when that key is absent.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class ImGroupItemMessageSO(
    @SerializedName("lastAtMessage")
    var lastAtMessage: String? = null,
    @SerializedName("lastMessageContent")
    var lastMessageContent: String? = null,
    @SerializedName("lastMessageTime")
    var lastMessageTime: String? = null,
    @SerializedName("unReadCount")
    var unReadCount: Int? = null,
)
