/*
 * A heartbeat frame: the ping command with an empty body.
 */
package com.xuhao.didi.socket.data

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable
import com.xuhao.didi.socket.SocketUtils

class CPulse : IPulseSendable {
    override fun parse(): ByteArray? = SocketUtils.wrapMsg(SocketConstant.CMD_C_1_PING)
}
