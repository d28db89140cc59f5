/*
 * Sending operations shared by channel and peer handlers: text with an optional OP list and
 * referenced RtmMsg, resending, GIFs and images.
 */
package com.bribevex.data.service

import com.bribevex.data.live.OP
import com.bribevex.data.live.RtmMsg
import com.bribevex.data.network.request.OssType
import com.bribevex.data.network.response.Gif

interface IRtmHandler {
    fun sendMessage(text: String, opList: List<OP>? = null, re: RtmMsg? = null)
    fun resendMessage(msg: RtmMsg)
    fun sendGif(gif: Gif)
    fun sendImage(
        filePath: String, type: OssType,
        sync: Boolean? = true
    )
}
