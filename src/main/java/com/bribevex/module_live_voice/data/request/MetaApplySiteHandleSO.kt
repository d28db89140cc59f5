/*
 * Carries a decision on one seat application: parse() turns applyUser and pass into JSON and wraps
 * it with the apply-handle command for sending over the socket.
 */
package com.bribevex.module_live_voice.data.request

import com.google.gson.annotations.SerializedName
import com.bribevex.common.ext.toJsonStr
import com.xuhao.didi.core.iocore.interfaces.ISendable
import com.xuhao.didi.socket.SocketUtils
import com.xuhao.didi.socket.data.SocketConstant

/**
 * 同意、拒绝座位申请
 */
data class MetaApplySiteHandleSO(
    @SerializedName("applyUser")
    var applyUser: Long? = 0L,
    @SerializedName("pass")
    var pass: Boolean? = false,//是否通过
) :ISendable{
    override fun parse(): ByteArray {
        return SocketUtils.wrapMsg(SocketConstant.CMD_2108_APPLY_HANDLE,this.toJsonStr())
    }

}
