/*
 * Converts an RtmMsg to a MsgItem by passing it to the MsgItem constructor.
 */
package com.bribevex.module_chat.ui.adapter

import com.bribevex.data.live.RtmMsg

fun RtmMsg.toMsgItem(): MsgItem {
    return MsgItem(this)
}
