/*
 * Mutable like state shared by likeable items, including replies.
 */
package com.bribevex.data.network.response.interfaces

interface LikeItem {
    var likeCount: Int?
    var liked: Boolean?
    var commentId: String?
    var isReply: Boolean
}
