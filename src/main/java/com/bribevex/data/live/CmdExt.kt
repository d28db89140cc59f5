package com.bribevex.data.live

import com.google.gson.JsonElement

data class CmdExt(
    var to: JsonElement? = null,
    val pos: Int? = null,
    var re: String? = null,
    var sco: String? = null,
    var minutes: Int? = null,
    var ls: List<JsonElement>? = null,
    var msg: RtmMsg? = null
) {
    /**
     * minutes, ls and msg are left out of this text.
     */
    override fun toString(): String {
        return "CmdExt(to=$to, pos=$pos, re=$re, sco=$sco)"
    }
}
