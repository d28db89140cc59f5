/*
 * Gson model of one activity message. The string timestamp t is formatted lazily into two display
 * times.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName
import com.bribevex.data.ext.toActivityBlockTime
import com.bribevex.data.ext.toActivityTime

data class ActivityMessageItemSO(
    @SerializedName("content")
    var content: ActivityContent? = null, // 文本
    @SerializedName("from")
    var from: ActivitySource? = null, // 来源信息
    @SerializedName("id")
    var id: String? = null, // 消息 ID
    @SerializedName("right")
    var right: ActivityRight? = null,
    @SerializedName("route")
    var route: String? = null, // 路由
    @SerializedName("t")
    var t: String? = null, // 时间戳
    @SerializedName("type")
    var type: String? = null, // 消息类型

) {
    /**
     * Computed once, on first access. A null t gives null; a t that is not an integer string makes
     * toLong throw.
     */
    val showTime: String? by lazy {
        t?.toLong()?.toActivityTime()
    }
    val blockTime: String? by lazy {
        t?.toLong()?.toActivityBlockTime()
    }

}
