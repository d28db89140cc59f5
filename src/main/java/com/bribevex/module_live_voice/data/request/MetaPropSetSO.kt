/*
 * Socket request that sets a prop: parse() wraps the toJsonStr() text of id, target point and
 * optional effect list under CMD_2201_PROP_SET.
 */
package com.bribevex.module_live_voice.data.request

import android.graphics.Point
import com.bribevex.common.ext.toJsonStr
import com.bribevex.data.network.response.ToolEffectExt
import com.xuhao.didi.core.iocore.interfaces.ISendable
import com.xuhao.didi.socket.SocketUtils
import com.xuhao.didi.socket.data.SocketConstant

data class MetaPropSetSO(
    val id: Long,
    var to: Point,
    var effectExt: List<ToolEffectExt>? = null
) :
    ISendable {
    override fun parse(): ByteArray {
        return SocketUtils.wrapMsg(SocketConstant.CMD_2201_PROP_SET, toJsonStr());
    }


}
