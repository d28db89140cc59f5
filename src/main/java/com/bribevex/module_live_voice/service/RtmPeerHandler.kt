/*
 * Sends one-to-one chat messages to a single peer through an Agora RTM client and reports each
 * message's progress on three live-data streams. Text and GIF messages get a generated id and
 * sender info, their content serialized into the co field, and are published on messageSend before
 * going out. Sends that succeed are synced to the chat repository and published on messageSuccess,
 * while failed sends publish the message id on messageError. An image is first scaled and
 * published with a base64 thumbnail as a preview; the scaled file is then uploaded and the same
 * message is sent with the returned URL.
 */
package com.bribevex.module_live_voice.service

import android.net.Uri
import com.google.gson.JsonParser
import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.log
import com.bribevex.common.ext.set
import com.bribevex.common.ext.then
import com.bribevex.common.ext.load
import com.bribevex.common.ext.toJsonElement
import com.bribevex.common.ext.toJsonStr
import com.bribevex.common.ext.logFirebase
import com.bribevex.common.util.AlbumUtils
import com.bribevex.common.util.XLog
import com.bribevex.common.util.media.BitmapDecoder
import com.bribevex.common.util.media.ImageUtil
import com.bribevex.data.FirebaseConstant
import com.bribevex.data.live.ChatType
import com.bribevex.data.live.ImgExt
import com.bribevex.data.live.ImgMsg
import com.bribevex.data.live.OP
import com.bribevex.data.live.RtmMsg
import com.bribevex.data.live.RtmType
import com.bribevex.data.live.TxtMsg
import com.bribevex.data.network.request.OssType
import com.bribevex.data.network.response.Gif
import com.bribevex.data.service.IRtmPeerHandler
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_chat.repository.ChatRepository
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClient
import io.agora.rtm.SendMessageOptions
import java.io.File
import java.util.UUID

class RtmPeerHandler(private val mRtmClient: RtmClient, private val target: Long) :
    IRtmPeerHandler {
    /**
     * messageError carries only the message id, while messageSend fires before any network call
     * and messageSuccess after the peer send completes.
     */
    override val messageError = XLiveData<String>()
    override val messageSuccess = XLiveData<RtmMsg>()
    override val messageSend = XLiveData<RtmMsg>()

    fun sendPeerMessage(msg: RtmMsg) {
        logFirebase(FirebaseConstant.lh_im_sendmsg)
        val message = mRtmClient.createMessage()
        message.text = msg.toJsonStr()
        val options = SendMessageOptions()
        // Offline messaging lets the RTM service hold the message for a peer that is not online.
        options.enableOfflineMessaging = true
        mRtmClient.sendMessageToPeer(target.toString(), message, options, object : ResultCallback<Void> {
            override fun onSuccess(aVoid: Void?) {
                XLog.d("send peer message success ")
                // The message is synced to the chat repository before observers are told of
                // success.
                syncMsg(msg)
                messageSuccess.set(msg)
            }
            override fun onFailure(errorInfo: ErrorInfo?) {
                XLog.d("send peer message failed $errorInfo")
                when (errorInfo?.errorCode) {
                    // error code 4 is handled like a successful send
                    4 -> {
                        syncMsg(msg)
                        messageSuccess.set(msg)
                    }
                    else -> {
                        messageError.set(msg.id!!)
                    }
                }
            }
        })
    }

    private fun syncMsg(msg: RtmMsg) {
        launchNet {
            ChatRepository.syncMsg(msg)
        }
    }

    override fun sendGif(gif: Gif) {
        val msg = basePeerMsg(RtmType.emoji)

        sendMsg(msg, gif.toEmojiMsg())
    }

    /**
     * opList is not read, and re is attached to the message unchanged.
     */
    override fun sendMessage(
        text: String,
        opList: List<OP>?,
        re: RtmMsg?,
    ) {
        val msg = basePeerMsg(RtmType.txt)
        msg.re = re
        // Surrounding whitespace is dropped, so "  hi " is sent as "hi".
        sendMsg(msg, TxtMsg(text.trim(), null))
    }

    private fun sendMsg(msg: RtmMsg, data: Any) {
        // The content is turned into a JSON string and parsed back, so co holds a JsonElement
        // rather than the original object.
        msg.co = JsonParser.parseString(data.toJsonStr())
        messageSend.set(msg)
        sendPeerMessage(msg)
    }

    /**
     * The message keeps its id and content, and messageSend is not fired again.
     */
    override fun resendMessage(msg: RtmMsg) {
        sendPeerMessage(msg)
    }

    override fun sendImage(filePath: String, type: OssType, sync: Boolean?) {
        val bound = BitmapDecoder.decodeBound(filePath)
        XLog.d("sendImage ${bound[0]} ${bound[1]}")
        val newPath = AlbumUtils.randomJPGPath()
        var thumbPath: String? = null
        val msg = basePeerMsg(RtmType.img)

        // The thumbnail is made with size 80 unless the type is hchar, in which case size is 0 and
        // ImgExt(true) is attached.
        var size = 80

        val isHandChar = type == OssType.hchar
        val ext = if (isHandChar) {
            size = 0
            ImgExt(true)
        } else null

        load {
            try {
                // The scaled copy goes to a new random JPG path, while bound was read from the
                // original file, so the reported dimensions are those of the original.
                ImageUtil.checkAndScale(filePath, newPath, 1200)

                thumbPath = ImageUtil.makeThumbnail(File(newPath), 80, size)
                val img = ImgMsg(
                    null,
                    ImageUtil.imageToBase64(thumbPath),
                    bound[0],
                    bound[1],
                    ext
                )
                msg.co = JsonParser.parseString(img.toJsonStr())
                // The preview carries a null URL and is published here, before the upload starts.
                messageSend.set(msg)
                thumbPath
            } catch (e: Exception) {
                e.log()
                File(newPath).delete()
                thumbPath?.let { File(it).delete() }
                null
            }
        }.then {
            if (it == null) {
                messageError.set(msg.id!!)
            } else {
                // The scaled copy is uploaded, not the original file.
                WMServiceManager.commonService
                    .uploadFile(
                        null,
                        type,
                        Uri.parse(newPath),
                        !isHandChar
                    ) { result, error ->
                        val finalUrl = result?.finalUrl
                        if (finalUrl != null) {
                            val img = ImgMsg(
                                finalUrl,
                                ImageUtil.imageToBase64(thumbPath),
                                bound[0],
                                bound[1],
                                ext
                            )
                            // The same msg object, with the same id, is reused, so observers can
                            // match the final message to its earlier preview.
                            msg.co = JsonParser.parseString(img.toJsonStr())
                            msg.msg = null
                            sendPeerMessage(msg)
                            File(newPath).delete()
                            File(thumbPath!!).delete()
                            if (error != null) {
                                messageError.set(msg.id!!)
                            }
                        } else {
                            // When the upload returns no URL, both temporary files are removed and
                            // the message is marked failed.
                            File(newPath).delete()
                            thumbPath?.let { File(it).delete() }
                            messageError.set(msg.id!!)
                        }
                    }
            }
        }
    }

    /**
     * The id is a random UUID with its dashes removed, which leaves 32 hex characters, and the
     * timestamp is the current time in milliseconds.
     */
    private fun basePeerMsg(tp: RtmType): RtmMsg {
        return RtmMsg(
            UUID.randomUUID().toString().replace("-", ""),
            tp,
            ChatType.peer,
            System.currentTimeMillis(),
            WMServiceManager.accountService.userInfo?.toUserBrief().toJsonElement(),
            target.toString(),
            null
        )
    }
}
