/*
 * Sends only a command, with a zero-length body.
 */
package com.xuhao.didi.socket.data

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable
import com.xuhao.didi.socket.SocketUtils

class CEmptyMsg(val cmd: Int) : IPulseSendable {
    override fun parse(): ByteArray? = SocketUtils.wrapMsg(cmd)
}
