package com.bribevex.common.ext

/**
 * Declaration order fixes each ordinal, so inserting entries shifts the ones after.
 */
enum class PunishType {
    live, //直播间
    account, //账号
    warning, //警告
    mute, //禁言
    muteAll,//全体禁言
    kick, //踢出
    remove //移出
}
