/*
 * Holds the extension payload of a Cmd, where to can be any JSON value. toString prints only to,
 * pos, re and sco.
 */
package com.bribevex.data.live

import com.bribevex.data.network.response.UserBriefSO
import com.google.gson.JsonElement

data class CmdExt(
    var to: JsonElement? = null,
    val pos: Int? = null,
    var re: String? = null,
    var sco: String? = null,
    var minutes: Int? = null,
    var ls: List<JsonElement>? = null,
    var msg: RtmMsg? = null,
    var did: String? = null,
    var from: UserBriefSO? = null,
) {
    override fun toString(): String {
        return "CmdExt(to=$to, pos=$pos, re=$re, sco=$sco)"
    }
}
