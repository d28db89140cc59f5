package com.bribevex.common.ext

/**
 * Declaration order fixes each ordinal, so inserting entries shifts the ones after.
 */
enum class ShareType {
    //普通分享
    SHARE,
    //邀请内容
    INVITE,
    //邀请入会
    INVITE_LIVE
}
