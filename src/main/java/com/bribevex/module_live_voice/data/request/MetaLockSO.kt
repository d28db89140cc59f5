/*
 * Requests a room lock change; parse() serializes the single locked flag to JSON and wraps it
 * under the lock command for the socket.
 */
package com.bribevex.module_live_voice.data.request

import com.bribevex.common.ext.toJsonStr
import com.xuhao.didi.core.iocore.interfaces.ISendable
import com.xuhao.didi.socket.SocketUtils
import com.xuhao.didi.socket.data.SocketConstant

/**
 * 房间锁定
 */
data class MetaLockSO(
    val locked: Boolean,
) :ISendable {
    override fun parse(): ByteArray {
        return SocketUtils.wrapMsg(SocketConstant.CMD_2003_LOCK,this.toJsonStr())
    }
}
