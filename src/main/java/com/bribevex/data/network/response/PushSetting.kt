package com.bribevex.data.network.response

/** The kinds of push notification a user can switch. */
enum class PushSetting {
    new_message, recommend_group, recommend_voice
}
