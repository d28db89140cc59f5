/*
 * Peer message handler adding XLiveData events for sent, successful and failed messages.
 */
package com.bribevex.data.service

import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.data.live.RtmMsg

interface IRtmPeerHandler : IRtmHandler {
    val messageSend: XLiveData<RtmMsg>
    val messageSuccess: XLiveData<RtmMsg>
    val messageError: XLiveData<String>
}
