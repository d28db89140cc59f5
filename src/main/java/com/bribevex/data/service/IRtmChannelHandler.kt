/*
 * Extends IRtmHandler's sending with channel work: building base messages, commands, welcome
 * messages and dynamics, leaving, and message events exposed as UnPeekLiveData.
 */
package com.bribevex.data.service

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.bribevex.data.live.Cmd
import com.bribevex.data.live.RtmMsg
import com.bribevex.data.live.RtmType
import com.bribevex.data.network.request.Dynamic
import com.bribevex.data.network.response.UserBriefSO

interface IRtmChannelHandler : IRtmHandler {
    fun baseChannelMsg(tp: RtmType, from: UserBriefSO? = null): RtmMsg

    fun leaveChannel()
    val lastMsgId: String?
    val rtmCmd: UnPeekLiveData<RtmMsg>
    /**
     * Returns a nullable RtmMsg, so callers must handle no message being produced.
     */
    fun sendCmd(cmd: Cmd): RtmMsg?
    fun onMsgReceived(): UnPeekLiveData<RtmMsg>
    fun onMsgSend(): UnPeekLiveData<RtmMsg>
    fun onSendMsgSuccess(): UnPeekLiveData<RtmMsg>
    fun onSendMsgError(): UnPeekLiveData<String>
    fun sendWelcomeMsg(bot: UserBriefSO, user: UserBriefSO, houseName: String)
    fun sendDynamic(dynamic: Dynamic, quitChannel: Boolean? = true)
}
