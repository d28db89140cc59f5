package com.bribevex.data.network.request

import com.google.gson.JsonElement

/** One user action logged to the server. */
data class LogRequestVO(
    var user_id: Long? = null,
    var action_type: String? = null,
    var page_name: String? = null,
    var timestamp: Long? = null,
    var extra: JsonElement? = null,
)
