/*
 * Holds one reply under a group dynamic comment, read by Gson from the annotated JSON keys, with
 * every constructor field nullable so absent keys stay null.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName
import com.bribevex.data.network.response.interfaces.LikeItem

data class ImGroupDynamicCommentReplySO(
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("likeCount")
    override var likeCount: Int? = null,
    @SerializedName("liked")
    override var liked: Boolean? = null,
    @SerializedName("replyContent")
    var replyContent: String? = null,
    @SerializedName("replyId")
    var replyId: Long? = null,
    @SerializedName("time")
    var time: Long? = null,
    @SerializedName("user")
    var user: UserBriefSO? = null,
) : LikeItem {
    /**
     * These sit outside the constructor, so the data class's copy, equals and toString ignore
     * them, and isReply starts true on every instance.
     */
    override var isReply: Boolean = true
    override var commentId: String? = null
}
