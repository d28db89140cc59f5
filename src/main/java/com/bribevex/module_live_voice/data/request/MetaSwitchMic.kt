/*
 * Socket request that toggles the microphone: parse() wraps the toJsonStr() text of microState
 * under CMD_2105_MIC_SWITCH for sending as an ISendable.
 */
package com.bribevex.module_live_voice.data.request

import com.bribevex.common.ext.toJsonStr
import com.xuhao.didi.core.iocore.interfaces.ISendable
import com.xuhao.didi.socket.SocketUtils
import com.xuhao.didi.socket.data.SocketConstant

data class MetaSwitchMic(var microState: Boolean) : ISendable {
    override fun parse(): ByteArray {
        return SocketUtils.wrapMsg(SocketConstant.CMD_2105_MIC_SWITCH, toJsonStr());
    }
}
