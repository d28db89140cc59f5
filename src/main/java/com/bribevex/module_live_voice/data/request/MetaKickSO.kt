/*
 * A socket message: parse serialises this object to JSON and wraps it with the command
 * CMD_2104_AVATAR_KICK through SocketUtils.wrapMsg, producing the bytes to send.
 */
package com.bribevex.module_live_voice.data.request

import com.google.gson.annotations.SerializedName
import com.bribevex.common.ext.toJsonStr
import com.xuhao.didi.core.iocore.interfaces.ISendable
import com.xuhao.didi.socket.SocketUtils
import com.xuhao.didi.socket.data.SocketConstant

/**
 * 踢出世界: id is the user to remove.
 */
data class MetaKickSO(
    @SerializedName("id")
    var id: Long? = null,
) : ISendable {
    override fun parse(): ByteArray {
        return SocketUtils.wrapMsg(SocketConstant.CMD_2104_AVATAR_KICK, this.toJsonStr())
    }
}
