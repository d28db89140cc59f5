/*
 * Raw socket client contract: connect, send ISendable data and release, with callback fields for
 * errors and received data.
 */
package com.bribevex.data.service

import com.xuhao.didi.core.iocore.interfaces.ISendable
import com.xuhao.didi.core.pojo.SocketData

interface ISocketService {
    fun connect(host: String, port: Int)
    fun release()
    var token: String?
    var onNetworkError: (() -> Unit)?
    var onReceiveMsg: ((SocketData) -> Unit)?
    fun sendMsg(sendable: ISendable): Boolean
}
