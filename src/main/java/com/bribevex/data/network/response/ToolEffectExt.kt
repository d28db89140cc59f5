package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

/**
 * 道具返回数据结构
 *
 */
data class ToolEffectExt (
    @SerializedName("desc")
    var desc: String? = null,
    @SerializedName("thumbVal")
    var thumbVal: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("userId")
    var userId: Long? = null,
    @SerializedName("val")
    var valX: String? = null,
    var user: UserBriefSO? = null
)
