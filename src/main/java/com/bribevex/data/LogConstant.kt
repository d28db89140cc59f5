/*
 * Groups tracking strings into page, pge and type sets, as marked by the comments. They are const
 * val, so each use is inlined as a compile-time constant.
 */
package com.bribevex.data

object LogConstant {
    // 打点 page
    const val PAGE_RECOMMEND = "recommend" // 主页 推荐页面
    const val PAGE_REGISTER = "register" // 注册页面
    const val PAGE_VOICE = "voice_house" // 独立声音页面

    // 打点 pge
    const val PGE_GROUP = "group"

    // 打点 type
    const val TYPE_SHOW = "show"
    const val TYPE_DISMISS = "dismiss"
    const val TYPE_CLICK = "click"
    const val TYPE_NEW_GROUP = "new_group"
    const val TYPE_NEW_USER = "new_user"
    const val TYPE_NEW_VOICE_HOUSE = "new_voice_house"
    const val TYPE_NEW_MESSAGE = "new_message"
    const val TYPE_BE_BROADCASTER = "be_broadcaster"
}
