/*
 * A Gson model with nullable code and desc strings.
 */
package com.xuhao.didi.socket.data

import com.google.gson.annotations.SerializedName

data class SocketErrorSO(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("desc")
    var desc: String? = null
)
