/*
 * Builds the socket login message: the token, the version code as text and the platform name go
 * into an insertion-ordered map wrapped under the login command.
 */
package com.bribevex.metaverse.data

import com.xuhao.didi.core.iocore.interfaces.ISendable
import com.xuhao.didi.socket.SocketUtils
import com.xuhao.didi.socket.data.SocketConstant

class CLogin(
    var token: String,
    var versionCode:Long,
) : ISendable {

    override fun parse(): ByteArray {
        val map = linkedMapOf<String, String>()
        map["token"] = token
        map["cversion"] = versionCode.toString()
        map["client"] = "android"
        return SocketUtils.wrapMsg(SocketConstant.CMD_C_0_LOGIN, map)
    }
}
