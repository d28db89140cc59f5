/*
 * Wraps one Agora RTM client for the voice-live module. It logs in with a fetched token, keeps one
 * RtmChannelHandler per joined channel, and sends and receives peer messages as JSON. Incoming
 * peer text is parsed into RtmMsg and sent to rtmCmd if it is a command, or to messageReceived
 * otherwise. Connection-state callbacks keep loginRtm and reconnecting current and publish
 * reconnect and state events. A joinChannel call made before login is queued in afterLogin and
 * replayed on the UI thread once a login succeeds.
 */
package com.bribevex.module_live_voice.service

import android.net.Uri
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.bribevex.common.base.getAppContext
import com.bribevex.common.base.getEventVM
import com.bribevex.common.ext.delay
import com.bribevex.common.ext.getSelf
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.GsonUtils
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.launchUI
import com.bribevex.common.ext.logD
import com.bribevex.common.ext.set
import com.bribevex.common.ext.toJsonElement
import com.bribevex.common.ext.toJsonStr
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.repository.joinGroupRequest
import com.bribevex.common.util.XLog
import com.bribevex.data.live.ChatType
import com.bribevex.data.live.Cmd
import com.bribevex.data.live.RtmMsg
import com.bribevex.data.live.RtmType
import com.bribevex.data.network.request.OssType
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.service.IRtmChannelHandler
import com.bribevex.data.service.IRtmPeerHandler
import com.bribevex.data.service.IRtmService
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.BuildConfig
import com.bribevex.module_live_voice.R
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage
import io.agora.rtm.RtmStatusCode
import io.agora.rtm.SendMessageOptions
import java.io.File
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred

class RtmService : IRtmService {

    /**
     * True after a successful login, or whenever the connection state is anything other than
     * aborted, disconnected or connecting; login and joinChannel both check it.
     */
    internal var loginRtm: Boolean = false
    /**
     * Set on RECONNECTING so that the next CONNECTED state reports reconnectSuccess exactly once;
     * a first connect does not report it.
     */
    private var reconnecting = false

    override val rtmCmd = UnPeekLiveData<Pair<Cmd, UserBriefSO?>>()
    override val messageReceived = UnPeekLiveData<RtmMsg>()
    override val reconnectSuccess = UnPeekLiveData<Boolean>()
    /**
     * Maps each channel name to its handler and is also passed into each new handler; an entry is
     * added only after that handler's join succeeds.
     */
    internal val rtmChannelHandlerMap = HashMap<String, RtmChannelHandler?>()

    private val logFile =
        File("${getAppContext().getExternalFilesDir("")?.absolutePath}${File.separator}agorartm.log")

    /**
     * The client is created lazily, with mRtmHandler as its listener, the first time any member
     * touches it.
     */
    private val mRtmClient by lazy {
        RtmClient.createInstance(
            getAppContext(),
            // the debug flavor uses the test app id
            getStringExt(if (BuildConfig.FLAVOR == "debug") R.string.live_agora_app_id else R.string.live_pro_agora_app_id),
            mRtmHandler
        ).apply {
            setLogFile(logFile.absolutePath)
            setLogFilter(15)
            setLogFileSize(9_216)
        }
    }

    override fun queryOnlineStatus(
        items: Set<String>,
        callback: (Map<String, Boolean>) -> Unit
    ) {
        // The caller's callback runs only on success with a non-null result; a failure is just
        // logged, so the callback never fires.
        mRtmClient.queryPeersOnlineStatus(items, object : ResultCallback<Map<String, Boolean>> {
            override fun onSuccess(result: Map<String, Boolean>?) {
                XLog.d("query online success: " + result)
                result?.let { callback(it) }
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                XLog.d("query online failed: " + errorInfo)
            }
        })
    }

    override fun updateToken(token: String) {
        XLog.d(" updateToken ")
        // A failed renewal is only logged; nothing retries it.
        mRtmClient.renewToken(token, object : ResultCallback<Void> {
            override fun onSuccess(result: Void?) {
                XLog.d("update rtm token success")
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                XLog.d("update rtm token failed: " + errorInfo)
            }
        })
    }

    /**
     * Copies the SDK log to rtm.txt in the same directory, overwriting any old copy, and uploads
     * the copy as a log; it returns silently if no log exists yet.
     */
    override fun uploadLog() {
        if (!this.logFile.exists()) return
        val d = File(this.logFile.parent + File.separator + "rtm.txt")
        this.logFile.copyTo(d, true)
        WMServiceManager.getCommonService().uploadFile(
            null,
            OssType.log,
            Uri.fromFile(d),
            false
        )
    }

    private val mRtmHandler = object : RtmClientListener {

        // Fetches a fresh token in a network coroutine and hands it to updateToken.
        override fun onTokenExpired() {
            launchNet {
                updateToken(CommonRepository.getRtmToken().await().token)
            }

        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            logD("onConnectionStateChanged $state $reason")
            // 3: connected, 4: reconnecting
            when (state) {
                RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTED -> {
                    if (reconnecting) {
                        reconnecting = false
                        reconnectSuccess.set(true)
                    }
                }
                RtmStatusCode.ConnectionState.CONNECTION_STATE_RECONNECTING -> {
                    reconnecting = true
                }
            }
            // For example, RECONNECTING leaves loginRtm true, so joinChannel does not queue during
            // a reconnect, while CONNECTING sets it false.
            loginRtm = state != RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED &&
                    state != RtmStatusCode.ConnectionState.CONNECTION_STATE_DISCONNECTED &&
                    state != RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTING
            logD("rtmConnectionState $state $reason")
            // Every state change, with its reason code, is also published to the app-wide event
            // view model.
            getEventVM().rtmConnectionState.set(state to reason)
        }

        // Only text messages are handled; the image, file, media-progress and peer-status
        // callbacks below do nothing.
        override fun onMessageReceived(msg: RtmMessage, peerId: String) {
            parseRtmMsg(msg.text)
        }

        override fun onImageMessageReceivedFromPeer(message: RtmImageMessage?, peerId: String?) {

        }

        override fun onFileMessageReceivedFromPeer(message: RtmFileMessage?, peerId: String?) {

        }

        override fun onMediaUploadingProgress(progress: RtmMediaOperationProgress?, requestId: Long) {

        }

        override fun onMediaDownloadingProgress(progress: RtmMediaOperationProgress?, requestId: Long) {

        }

        override fun onPeersOnlineStatusChanged(peersStatus: MutableMap<String, Int>?) {
        }
    }

    /**
     * Stops a second login from starting while one is waiting for its token or result.
     */
    private var loggingIn = false

    override fun login() {
        if (loginRtm || loggingIn) return
        // With no user info or id, nothing happens, and any queued joins stay in afterLogin.
        WMServiceManager.getAccountService().getUserInfo()?.id?.let {
            loggingIn = true
            // onError clears loggingIn if the token fetch throws, so a later call can try again.
            launchNet(onError = { loggingIn = false }) {
                val token = CommonRepository.getRtmToken().await().token
                mRtmClient.login(token, it.toString(), object : ResultCallback<Void> {
                    override fun onSuccess(result: Void?) {
                        loginRtm = true
                        loggingIn = false
                        XLog.d("LiveHouse", "RTM login success")
                        // The queue is copied and cleared under its lock, so joins queued while
                        // this batch runs wait for the next login; if login fails, the queue is
                        // kept as it is.
                        val waiting = synchronized(afterLogin) { afterLogin.toList().also { afterLogin.clear() } }
                        launchUI { waiting.forEach { it() } }

                    }

                    override fun onFailure(errorInfo: ErrorInfo?) {
                        loginRtm = false
                        loggingIn = false
                        XLog.d("LiveHouse", "RTM login failed: " + errorInfo)
                    }
                })
            }
        }

    }

    override fun logOut() {
        // loginRtm is not cleared here; only onConnectionStateChanged or a login failure change
        // it.
        mRtmClient.logout(null)
    }

    // What waits for the login to the message service: a channel is joined only once logged in
    private val afterLogin = mutableListOf<() -> Unit>()

    override fun joinChannel(channel: String, onSuccess: ((IRtmChannelHandler) -> Unit)?) {
        if (!loginRtm) {
            // The queued action calls joinChannel again, so after login it goes back through the
            // cache check below.
            synchronized(afterLogin) { afterLogin += { joinChannel(channel, onSuccess) } }
            login()
            return
        }
        XLog.d("Jordan", "joinChannel $channel contains ${rtmChannelHandlerMap.containsKey(channel)} ${rtmChannelHandlerMap.size}")
        // A cached handler is given to onSuccess through delay(100) instead of at once.
        if (rtmChannelHandlerMap.containsKey(channel) && rtmChannelHandlerMap[channel] != null) {
            rtmChannelHandlerMap[channel]?.let {
                delay(100) {
                    onSuccess?.invoke(it)
                }
            }
        } else {
            // A new handler is stored in the map only in its success callback, so a failed join
            // leaves no entry and the next call tries again.
            RtmChannelHandler(mRtmClient, channel, rtmChannelHandlerMap).apply {
                joinChannel {
                    onSuccess?.invoke(this)
                    rtmChannelHandlerMap[channel] = this
                }
            }
        }
    }

    /**
     * Suspends until joinGroupRequest's callback supplies a handler; a null userIds is sent as an
     * empty list.
     */
    override suspend fun joinGroup(groupId: String, userIds: List<Long>?): IRtmChannelHandler {
        val joined = CompletableDeferred<IRtmChannelHandler>()
        joinGroupRequest(groupId, userIds ?: emptyList()) { joined.complete(it) }
        return joined.await()
    }

    /**
     * Returns a new peer handler on every call; none are cached.
     */
    override fun setTarget(target: Long): IRtmPeerHandler {
        return RtmPeerHandler(mRtmClient, target)
    }

    /**
     * Parses incoming message text. The fr field is read first as a UserBriefSO object and, if
     * that fails, as a numeric id. For example, fr = 12345 fails the object parse, so fromId
     * becomes 12345 and from stays unset. A cmd message then has its co field parsed into a Cmd,
     * which is emitted together with that possibly null sender. Any other error is logged and the
     * message is dropped.
     */
    fun parseRtmMsg(msgText: String) {
        XLog.d("${getSelf()?.id} receive msg: $msgText")
        try {
            val msg = GsonUtils.gson.fromJson(msgText, RtmMsg::class.java)
            try {
                msg.from =
                    GsonUtils.gson.fromJson(
                        msg.fr,
                        UserBriefSO::class.java
                    )
            } catch (e: Exception) {
                XLog.d("parse from  error " + e)
                try {
                    msg.fromId = msg.fr?.asLong
                    XLog.e("from " + msg.fromId)
                } catch (e: Exception) {
                    XLog.e("parse fromID  error " + e)
                }

            }
            when (msg.tp) {
                RtmType.cmd -> {
                    val cmd = GsonUtils.gson.fromJson(msg.co, Cmd::class.java)
                    rtmCmd.set(cmd to msg.from)
                }
                else -> {
                    messageReceived.set(msg)
                }
            }
        } catch (e: Exception) {
            XLog.e("parse Rtm message error " + e)
        }
    }

    override fun sendP2PCmd(
        cmd: Cmd,
        target: Long
    ) {
        // The id is a random UUID with its hyphens removed (32 hex characters), from holds the
        // current user's id as JSON, to holds the target as a string, and the command is embedded
        // as a JSON tree.
        val msg = RtmMsg(
            UUID.randomUUID().toString().replace("-", ""),
            RtmType.cmd,
            ChatType.peer,
            System.currentTimeMillis(),
            toJsonElement(
                WMServiceManager.getAccountService().getUserInfo()?.id
            ),
            target.toString(),
            GsonUtils.gson.toJsonTree(cmd, Cmd::class.java)
        )
        sendPeerMessage(target.toString(), toJsonStr(msg))
    }

    private fun sendPeerMessage(dst: String, content: String) {
        val message = mRtmClient.createMessage()
        message.text = content
        val options = SendMessageOptions()
        // Offline messaging is off, so the target receives the message only if it is online when
        // it is sent.
        options.enableOfflineMessaging = false
        mRtmClient.sendMessageToPeer(dst, message, options, object : ResultCallback<Void> {
            override fun onSuccess(result: Void?) {
                XLog.d("send peer message success ")
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                XLog.d("send peer message failed " + errorInfo)
            }

        })
    }

    /**
     * Builds a share command for a group and sends it to dst as a peer command.
     */
    override fun shareGroup(groupID: String, groupTitle: String, dst: Long) {
        launchNet {
            val invitations = CommonRepository.getGroupInviteFollows(groupID, dst)
            val url: String? = CommonRepository.getShareCode(groupID).data as? String
            val list = invitations.members ?: ArrayList()
            // Examples: members [A, B] give "A and B are live in the house! Come and join now!";
            // zero or one member gives only "Come and join now!"; with four or more members, only
            // the first three are named.
            val follows =
                when (list.size) {
                    0, 1 -> ""
                    2 -> "${list[0].getDisplayName()} and ${list[1].getDisplayName()}"
                    else -> "${list[0].getDisplayName()}, ${list[1].getDisplayName()} and ${list[2].getDisplayName()}"
                }
            val senderName = getSelf()?.getDisplayName()
            val desc =
                "$senderName invites you to Join Live \"${groupTitle}\"." +
                        if (follows.isNotEmpty()) " $follows are live in the house! Come and join now!" else " Come and join now!"
            // url is null when the share-code data is not a String; -1 is passed to Cmd.wrap as it
            // stands.
            val cmd = Cmd.wrap(
                Cmd.RTM_CMD_GROUP_SHARE,
                groupID,
                -1,
                desc,
                url
            )
            sendP2PCmd(cmd, dst)
        }

    }


}
