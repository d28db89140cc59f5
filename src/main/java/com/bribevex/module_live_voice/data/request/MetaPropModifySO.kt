/*
 * Requests a change to one prop: id picks the prop, effectExt carries its extra effect data, and
 * parse() serializes both to JSON under the prop-modify command.
 */
package com.bribevex.module_live_voice.data.request

import com.bribevex.common.ext.toJsonStr
import com.bribevex.data.network.response.ToolEffectExt
import com.xuhao.didi.core.iocore.interfaces.ISendable
import com.xuhao.didi.socket.SocketUtils
import com.xuhao.didi.socket.data.SocketConstant

/**
 * 道具修改
 */
data class MetaPropModifySO(
    //道具唯一id
    var id: String?,
    //道具更新的额外数据
    var effectExt: List<ToolEffectExt>? = null,
) :ISendable {
    override fun parse(): ByteArray {
        return SocketUtils.wrapMsg(SocketConstant.CMD_2204_PROP_MODIFY,this.toJsonStr())
    }
}
