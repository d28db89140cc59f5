package com.bribevex.data.network.request

import com.google.gson.annotations.SerializedName

/** A comment on a story: a plain comment, or a reply under rootId to replyId. */
data class CreateDynamicRequestVO(
    @SerializedName("comment")
    var comment: String? = null,
    @SerializedName("rootId")
    var rootId: String? = null,
    @SerializedName("replyId")
    var replyId: Long? = null,
)
