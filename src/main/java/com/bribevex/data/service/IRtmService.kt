package com.bribevex.data.service

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.bribevex.data.live.Cmd
import com.bribevex.data.live.RtmMsg
import com.bribevex.data.network.response.UserBriefSO

interface IRtmService {
    fun login()
    fun logOut()
    fun updateToken(token: String)
    val reconnectSuccess: UnPeekLiveData<Boolean>
    /**
     * Takes a Set of String ids. The callback receives a Map from String to Boolean.
     */
    fun queryOnlineStatus(
        items: Set<String>,
        callback: ((Map<String, Boolean>) -> Unit)
    )

    val messageReceived: UnPeekLiveData<RtmMsg>

    val rtmCmd: UnPeekLiveData<Pair<Cmd, UserBriefSO?>>

    /**
     * onSuccess is optional. When given, it receives the joined channel's handler.
     */
    fun joinChannel(channel: String, onSuccess: ((IRtmChannelHandler) -> Unit)? = null)

    /**
     * Joins group groupId on the server (with the members userIds, none for the user alone), then
     * its message channel, and returns the channel's handler.
     */
    suspend fun joinGroup(groupId: String, userIds: List<Long>? = null): IRtmChannelHandler
    fun sendP2PCmd(cmd: Cmd, target: Long)
    fun shareGroup(groupID: String, groupTitle: String, dst: Long)
    /**
     * Returns the handler for messages to the given target.
     */
    fun setTarget(target: Long): IRtmPeerHandler
    fun uploadLog()
}
