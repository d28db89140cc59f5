/*
 * Requests removal of the prop named by id at position from, which cannot be null; parse()
 * serializes both under the prop-remove command.
 */
package com.bribevex.module_live_voice.data.request

import android.graphics.Point
import com.bribevex.common.ext.toJsonStr
import com.xuhao.didi.core.iocore.interfaces.ISendable
import com.xuhao.didi.socket.SocketUtils
import com.xuhao.didi.socket.data.SocketConstant

/**
 * 移除道具
 */
data class MetaPropRemoveSO(
    val id: Long?,
    var from: Point
): ISendable {
    override fun parse(): ByteArray {
        return SocketUtils.wrapMsg(SocketConstant.CMD_2203_PROP_REMOVE,this.toJsonStr())
    }
}
