/*
 * Holds one comment on a dynamic as a LikeItem, so its like count and liked flag work like other
 * likeable items. commentId always mirrors id, so any value assigned to it is never read back.
 */
package com.bribevex.data.network.response

import com.bribevex.data.network.response.interfaces.LikeItem

data class DynamicCommentVO constructor(

    var comment                  : String?                                 = null,
    var createUser               : UserBriefSO?                            = null,
    var dynamicId                : String?                                 = null,
    var id                       : String?                                 = null,
    override var likeCount       : Int?                                    = null,
    override var liked           : Boolean?                                = null,
    var replyCount               : Int?                                    = null,
    var time                     : Long?                                   = null

   ) : LikeItem {
       //可变属性
       // 读取时返回评论自身的 id
       override var commentId: String? = null
           get() = id
        override var isReply = false
        var replyAction = false
        /**
         * Declared in the body rather than the constructor, so data-class equals, hashCode, copy
         * and toString ignore it, and isReply and replyAction.
         */
        var replyList: MutableList<ImGroupDynamicCommentReplySO> = mutableListOf()
    }
