package com.bribevex.common.ext

/**
 * Declaration order fixes each ordinal, so inserting entries shifts the ones after.
 */
enum class ReportType {

    user, //个人
    group, //群组
    post, //动态post
    voice, //动态voice
    comment, //动态评论
    groupUser, //群聊成员
    metaProp, //道具
    metaverse, //元宇宙空间

}
