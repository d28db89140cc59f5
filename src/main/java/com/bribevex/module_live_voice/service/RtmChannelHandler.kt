/*
 * Wraps one Agora RTM channel: it joins and leaves the channel, turns incoming JSON text into
 * RtmMsg objects, and builds and sends text, emoji, custom, command and image messages. Outgoing
 * messages start in baseChannelMsg and get their payload serialized into co. Most are announced on
 * messageSend before sendChannelMessage hands them to the channel. The send callback reports
 * through the live data fields and, when syncing, posts the message to ChatRepository and acts on
 * the bot actions that come back. Incoming commands go to rtmCmd and all other messages to
 * messageReceived, and lastMsgId tracks both directions. joinChannel must run before any send,
 * because sends go through the channel object it creates.
 */
package com.bribevex.module_live_voice.service

import android.net.Uri

import com.google.gson.JsonParser
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.bribevex.common.ext.GsonUtils
import com.bribevex.common.util.AlbumUtils
import com.bribevex.common.util.XLog
import com.bribevex.common.util.media.BitmapDecoder
import com.bribevex.data.FirebaseConstant
import com.bribevex.data.live.ChatType
import com.bribevex.data.live.Cmd
import com.bribevex.data.live.CustomData
import com.bribevex.data.live.CustomMsg
import com.bribevex.data.live.ImgExt
import com.bribevex.data.live.ImgMsg
import com.bribevex.data.live.OP
import com.bribevex.data.live.RtmMsg
import com.bribevex.data.live.RtmType
import com.bribevex.data.live.TxtMsg
import com.bribevex.data.network.request.Dynamic
import com.bribevex.data.network.request.OssType
import com.bribevex.data.network.response.Bot
import com.bribevex.data.network.response.Gif
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.service.IRtmChannelHandler
import com.bribevex.data.service.WMServiceManager

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMessage

import java.io.File
import java.util.HashMap
import java.util.UUID

import com.bribevex.common.ext.set
import com.bribevex.common.ext.launchUI
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.load
import com.bribevex.common.ext.then
import com.bribevex.common.ext.toJsonStr
import com.bribevex.common.ext.toJsonElement
import com.bribevex.common.ext.self
import com.bribevex.common.ext.fa
import com.bribevex.common.ext.logFirebase
import com.bribevex.common.ext.log
import com.bribevex.common.util.media.ImageUtil
import com.bribevex.data.ext.getDayCount
import com.bribevex.module_chat.repository.ChatRepository

import rxhttp.wrapper.utils.GsonUtil

/**
 * channel is both the RTM channel name and this handler's key in referMap, the map shared with
 * whoever keeps the handlers.
 */
class RtmChannelHandler(
    private val mRtmClient: RtmClient,
    val channel: String,
    var referMap: HashMap<String, RtmChannelHandler?>,
) : IRtmChannelHandler {

    /**
     * Null until joinChannel runs; while it is null, the null-checked send, leave and release
     * calls do nothing.
     */
    private var mRtmChannel: RtmChannel? = null
    /**
     * Holds the id of the most recent message parsed from the channel or successfully sent to it,
     * whichever happened last.
     */
    override var lastMsgId: String? = null
        private set
    /**
     * Receives parsed command messages and also locally built kick commands from the sync path in
     * sendChannelMessage.
     */
    override val rtmCmd = UnPeekLiveData<RtmMsg>()
    private val messageReceived = UnPeekLiveData<RtmMsg>()
    /**
     * Carries only the failed message's id, so observers must match it against messages they
     * already hold.
     */
    private val messageError = UnPeekLiveData<String>()
    private val messageSend = UnPeekLiveData<RtmMsg>()
    private val sendMsgSuccess = UnPeekLiveData<RtmMsg>()

    override fun onSendMsgError(): UnPeekLiveData<String> = messageError
    override fun onMsgReceived(): UnPeekLiveData<RtmMsg> = messageReceived
    override fun onMsgSend(): UnPeekLiveData<RtmMsg> = messageSend
    override fun onSendMsgSuccess(): UnPeekLiveData<RtmMsg> = sendMsgSuccess

    /**
     * Only plain text messages are handled; member, attribute, count, image and file events are
     * ignored.
     */
    private val mRtmChannelListener: RtmChannelListener = object : RtmChannelListener {

        override fun onMemberCountUpdated(i: Int) {}

        override fun onAttributesUpdated(list: List<RtmChannelAttribute>) {}

        override fun onMessageReceived(message: RtmMessage, from: RtmChannelMember) {
            parseRtmMsg(message.text)
        }

        override fun onImageMessageReceived(rtmImageMessage: RtmImageMessage, rtmChannelMember: RtmChannelMember) {}

        override fun onFileMessageReceived(rtmFileMessage: RtmFileMessage, rtmChannelMember: RtmChannelMember) {}

        override fun onMemberJoined(member: RtmChannelMember) {}

        override fun onMemberLeft(member: RtmChannelMember) {}

    }

    /**
     * 加入RTM频道
     */
    fun joinChannel(onSuccess: (() -> Unit)? = null) {
        // A new channel object is created on every call and replaces the stored reference.
        val rtmChannel = mRtmClient.createChannel(channel, mRtmChannelListener)
        this.mRtmChannel = rtmChannel
        mRtmChannel?.join(object : ResultCallback<Void?> {
            override fun onSuccess(v: Void?) {
                XLog.d("join rtm channel $channel success")
                launchUI { onSuccess?.invoke() }
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                XLog.d("joinChannel failed: $errorInfo")
                // The callback is invoked on failure as well, so callers continue the same way
                // whether or not the join worked; the error is only logged.
                launchUI { onSuccess?.invoke() }
            }
        })
    }

    /**
     * 离开RTM频道
     */
    override fun leaveChannel() {
        // The map entry is removed before leaving, so the owner stops seeing this handler even if
        // the leave fails. release is called right after leave is requested, without waiting for
        // its callback.
        referMap.remove(channel)
        mRtmChannel?.leave(object : ResultCallback<Void?> {
            override fun onSuccess(v: Void?) {
                XLog.d("leaveRtmChannel $channel success")
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                XLog.d("leaveRtmChannel $channel failed: $errorInfo")
            }
        })
        mRtmChannel?.release()
    }

    /**
     * A parse error anywhere drops the message with only a log line, so no observer is notified.
     */
    fun parseRtmMsg(msg: String) {
        XLog.d("$channel receive msg: $msg ")
        try {
            val msg = GsonUtils.gson.fromJson(msg, RtmMsg::class.java)
            try {
                // fr is first read as a full user object; if that throws, it is read as a number
                // into fromId, so fr = 12345 leaves from unset and fromId = 12345.
                msg.from = GsonUtils.gson.fromJson(msg.fr, UserBriefSO::class.java)
            } catch (e: Exception) {
                try {
                    msg.fromId = msg.fr?.asLong
                } catch (e: Exception) {
                    XLog.e("parse fromID  error $e")
                }
            }
            lastMsgId = msg.id
            // Command messages get co decoded into cmd before being published; other types are
            // passed on unchanged.
            if (msg.tp == RtmType.cmd) {
                msg.cmd = GsonUtils.gson.fromJson(msg.co, Cmd::class.java)
                rtmCmd.set(msg)
            } else {
                messageReceived.set(msg)
            }
        } catch (e: Exception) {
            XLog.e("parse Rtm message error $e")
        }
    }

    /**
     * 发送频道消息
     */
    private fun sendChannelMessage(msg: RtmMsg, leave: Boolean? = false, sync: Boolean? = true) {
        val message: RtmMessage = mRtmClient.createMessage()
        message.text = msg.toJsonStr()
        mRtmChannel?.sendMessage(message, object : ResultCallback<Void?> {
            override fun onSuccess(v: Void?) {
                if (msg.tp == RtmType.img) {
                    val imgMsg = msg.msg as ImgMsg
                    msg.co = JsonParser.parseString(imgMsg.toJsonStr())
                }
                XLog.d("send message ($channel) success ${msg.co} ")
                if (sync == true) {
                    sendMsgSuccess.set(msg)
                    // A failed sync reports the id on messageError even though the channel send
                    // itself succeeded.
                    launchNet(onError = { messageError.set(msg.id!!) }, onFinally = {
                        if (leave == true) {
                            leaveChannel()
                        }
                    }) {
                        // Any bot action named "groupKick" kicks the current user and posts a
                        // local kick command on rtmCmd, so observers react as if the command came
                        // over the channel. Any other action makes that bot send a warning reply,
                        // using the action's index.
                        val so = ChatRepository.syncMsg(msg) ?: return@launchNet
                        so.list?.forEach { bot ->
                            bot.actions?.forEachIndexed { index, action ->
                                if (action.action == "groupKick") {
                                    val userInfo = self!!
                                    ChatRepository.kickByBot(bot.user?.id, channel, userInfo.id)
                                    val cmd = Cmd.wrap(Cmd.RTM_CMD_GROUP_KICK, self!!.id)
                                    rtmCmd.set(RtmMsg(tp = RtmType.cmd).also { it.cmd = cmd })
                                } else {
                                    sendCensorMsg(bot, msg, index)
                                }
                            }
                        }
                    }
                }
                // Updated after every successful send, synced or not.
                lastMsgId = msg.id
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                XLog.d("send channel message failed ${msg.co} error: $errorInfo")
                messageError.set(msg.id!!)
            }
        })
    }

    override fun sendGif(gif: Gif) {
        sendMsg(baseChannelMsg(RtmType.emoji), gif.toEmojiMsg())
    }

    /**
     * The highlight is requested from 0 to the name length plus one, covering the "@"; for the
     * name "Ann" the call is addHighLight(0, 4, user.id).
     */
    override fun sendWelcomeMsg(bot: UserBriefSO, user: UserBriefSO, houseName: String) {
        val msg = baseChannelMsg(RtmType.custom, bot).apply {
            val userName = user.getDisplayName()
            val d = CustomData().apply {
                robot = JsonParser.parseString(GsonUtil.toJson(bot))
                txt = TxtMsg("@$userName Welcome to Livehouse: $houseName", null).apply {
                    addHighLight(0, userName.length + 1, user.id)
                }
            }
            sendMsg(this, CustomMsg(d, "robot"))
        }
    }

    /**
     * re links the warning to the original message, and the bot user is set as the sender instead
     * of the current account.
     */
    private fun sendCensorMsg(bot: Bot, oriMsg: RtmMsg, index: Int) {
        val msg = baseChannelMsg(RtmType.custom, bot.user).apply {
            re = oriMsg
            val d = CustomData().apply {
                // The action at the given index and its first target are used; the highlight is
                // skipped when there is no target.
                val action = bot.actions?.getOrNull(index)
                val target = action?.targets?.firstOrNull()
                val userName = target?.getDisplayName() ?: ""
                robot = JsonParser.parseString(GsonUtil.toJson(bot.user))
                txt = TxtMsg("@$userName ${action?.warn}", null).apply {
                    target?.let { addHighLight(0, userName.length + 1, it.id) }
                }
            }
            sendMsg(this, CustomMsg(d, "robot"))
        }
    }

    /**
     * The text is trimmed before sending. getDayCount receives 0L when there is no current user,
     * and a result of 1 or less sets the first-day property.
     */
    override fun sendMessage(text: String, opList: List<OP>?, re: RtmMsg?) {
        baseChannelMsg(RtmType.txt).let {
            it.re = re
            sendMsg(it, TxtMsg(text.trim(), opList))
        }
        logFirebase(FirebaseConstant.lh_im_sendmsg)
        if (getDayCount(self?.finishRegisterTime ?: 0L) <= 1) {
            fa?.setUserProperty(FirebaseConstant.param_send_msg_in_first_day, "1")
        }
    }

    /**
     * Returns the built message so the caller can keep its id. Commands are not announced on
     * messageSend and are not synced.
     */
    override fun sendCmd(cmd: Cmd): RtmMsg {
        return baseChannelMsg(RtmType.cmd).apply {
            co = GsonUtils.gson.toJsonTree(cmd, Cmd::class.java)
            sendChannelMessage(this, sync = false)
        }
    }

    override fun sendDynamic(dynamic: Dynamic, quitChannel: Boolean?) {
        // quitChannel is passed through as leave, so the channel is left once the sync has run.
        sendMsg(baseChannelMsg(RtmType.custom), CustomMsg(dynamic.toCustomData(), "dynamic"), quitChannel)
    }

    /**
     * co is filled before messageSend fires, so observers get the full content before the network
     * send starts.
     */
    private fun sendMsg(msg: RtmMsg, data: Any?, b: Boolean? = false) {
        msg.co = JsonParser.parseString(data.toJsonStr())
        messageSend.set(msg)
        sendChannelMessage(msg, b)
    }

    /**
     * Resends use the defaults, no leave and sync on, and do not fire messageSend again.
     */
    override fun resendMessage(msg: RtmMsg) = sendChannelMessage(msg)

    /**
     * Two stages. Inside load, the file is scaled into a copy, with 1200 passed to checkAndScale,
     * a thumbnail is made, and a preview carrying only the base64 thumbnail is announced. Then the
     * copy is uploaded, and once a URL comes back, co is rebuilt with it and the message is sent.
     * For hchar, ext is ImgExt(true), the thumbnail's last size argument is 0 instead of 80, and
     * the upload's last argument is false.
     */
    override fun sendImage(filePath: String, type: OssType, sync: Boolean?) {
        val size = BitmapDecoder.decodeBound(filePath)
        XLog.d("sendImage ${size[0]} ${size[1]}")
        val copyPath = AlbumUtils.randomJPGPath()
        var thumbFile: String? = null
        val msg = baseChannelMsg(RtmType.img)
        var ext: ImgExt? = null
        var miniEdge = 80
        if (type == OssType.hchar) {
            ext = ImgExt(true)
            miniEdge = 0
        }
        load {
            try {
                ImageUtil.checkAndScale(filePath, copyPath, 1200)
                thumbFile = ImageUtil.makeThumbnail(File(copyPath), 80, miniEdge)
                val imgMsg = ImgMsg(
                    null, ImageUtil.imageToBase64(thumbFile), size[0], size[1], ext
                )
                msg.co = JsonParser.parseString(imgMsg.toJsonStr())
                messageSend.set(msg)
                thumbFile
            } catch (e: Exception) {
                e.log()
                File(copyPath).delete()
                thumbFile?.let { File(it).delete() }
                null
            }
        }.then { thumb ->
            if (thumb == null) {
                messageError.set(msg.id!!)
            } else {
                WMServiceManager.commonService.uploadFile(null, type, Uri.parse(copyPath), type != OssType.hchar) { result, e ->
                    val img = result?.finalUrl
                    if (img != null) {
                        msg.co = JsonParser.parseString(
                            ImgMsg(
                                img, ImageUtil.imageToBase64(thumbFile), size[0], size[1], ext
                            ).toJsonStr()
                        )
                        msg.msg = null
                        sendChannelMessage(msg, sync = sync)
                    }
                    // An upload error reports the id whether or not a URL also arrived; both
                    // temporary files are deleted after the callback either way.
                    when (e != null) {
                        true -> messageError.set(msg.id!!)
                        else -> null
                    }
                    File(copyPath).delete()
                    File(thumbFile).delete()
                }
            }
        }
    }

    /**
     * The id is a random UUID with its dashes removed, 32 hex characters. The sender defaults to
     * the current account's brief when from is null, and the timestamp is in milliseconds.
     */
    override fun baseChannelMsg(tp: RtmType, from: UserBriefSO?) = RtmMsg(
        UUID.randomUUID().toString().replace("-", ""),
        tp,
        ChatType.ch,
        System.currentTimeMillis(),
        if (from == null) WMServiceManager.accountService.getUserInfo()?.toUserBrief().toJsonElement() else from.toJsonElement(),
        channel,
        null,
    )
}
