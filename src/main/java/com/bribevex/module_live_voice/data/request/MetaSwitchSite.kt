/*
 * Socket request that switches voice state: parse() wraps the toJsonStr() text under
 * CMD_2106_SITE_SWITCH, and voiceState is nullable, defaults to false and uses Gson key
 * "voiceState".
 */
package com.bribevex.module_live_voice.data.request

import com.google.gson.annotations.SerializedName
import com.bribevex.common.ext.toJsonStr
import com.xuhao.didi.core.iocore.interfaces.ISendable
import com.xuhao.didi.socket.SocketUtils
import com.xuhao.didi.socket.data.SocketConstant

data class MetaSwitchSite(@SerializedName("voiceState") var voiceState: Boolean? = false) : ISendable {
    override fun parse(): ByteArray {
        return SocketUtils.wrapMsg(SocketConstant.CMD_2106_SITE_SWITCH, toJsonStr());
    }
}
