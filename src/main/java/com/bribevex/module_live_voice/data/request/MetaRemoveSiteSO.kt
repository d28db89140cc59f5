/*
 * Socket request that removes a site: parse() wraps the toJsonStr() text under
 * CMD_2109_REMOVE_SITE, with the target id under Gson key "target", defaulting to 0.
 */
package com.bribevex.module_live_voice.data.request

import com.google.gson.annotations.SerializedName
import com.bribevex.common.ext.toJsonStr
import com.xuhao.didi.core.iocore.interfaces.ISendable
import com.xuhao.didi.socket.SocketUtils
import com.xuhao.didi.socket.data.SocketConstant

data class MetaRemoveSiteSO(@SerializedName("target") var target: Long = 0) : ISendable {
    override fun parse(): ByteArray {
        return SocketUtils.wrapMsg(SocketConstant.CMD_2109_REMOVE_SITE, toJsonStr());
    }
}
