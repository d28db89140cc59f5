package com.bribevex.data.live

/**
 * at @ops
 * t  : at
 * v  : id
 * fr : 文本中开始的下标位置
 * to : 文本结束位置
 */
data class OP(
        var t: String? = "at",
        var v: ID? = null,
        var fr: Int? = 0,
        var to: Int? = 0
)
