/*
 * Describes moving a prop between two points; parse() stamps a new nonce on each call, then
 * serializes the object under the prop-move command for the socket.
 */
package com.bribevex.module_live_voice.data.request

import android.graphics.Point
import com.ctetin.expandabletextviewlibrary.model.UUIDUtils
import com.google.gson.annotations.SerializedName
import com.bribevex.common.ext.toJsonStr
import com.xuhao.didi.core.iocore.interfaces.ISendable
import com.xuhao.didi.socket.SocketUtils
import com.xuhao.didi.socket.data.SocketConstant

/**
 * 移动道具
 */
data class MetaPropMoveSO(
    @SerializedName("from")
    var from: Point? = null,
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("nonce")
    var nonce: String? = null,//	本次请求的唯一id
    @SerializedName("to")
    var to: Point? = null
) : ISendable {
    /**
     * Mutates the instance: a caller-set nonce is overwritten, and the field keeps the last
     * generated value after sending.
     */
    override fun parse(): ByteArray {
        // 生成一个新的UUID
        val newUuid = UUIDUtils.getUuid()
        // 更新 nonce 字段
        nonce = newUuid

        // 封装更新后的数据
        return SocketUtils.wrapMsg(SocketConstant.CMD_2202_PROP_MOVE,this.toJsonStr())
    }
}
