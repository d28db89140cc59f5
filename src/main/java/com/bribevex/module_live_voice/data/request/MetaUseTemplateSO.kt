/*
 * Socket request that applies a template: parse() wraps the toJsonStr() text under
 * CMD_2004_USE_TEMP, and templateId and templateType are both nullable, have non-null defaults and
 * carry Gson key names.
 */
package com.bribevex.module_live_voice.data.request

import com.google.gson.annotations.SerializedName
import com.bribevex.common.ext.toJsonStr
import com.xuhao.didi.core.iocore.interfaces.ISendable
import com.xuhao.didi.socket.SocketUtils
import com.xuhao.didi.socket.data.SocketConstant

data class MetaUseTemplateSO(
    @SerializedName("templateId") var templateId: String? = "",
    @SerializedName("templateType") var templateType: Int? = 0,
) : ISendable {
    override fun parse(): ByteArray {
        return SocketUtils.wrapMsg(SocketConstant.CMD_2004_USE_TEMP, toJsonStr());
    }

}
