package com.bribevex.module_live_voice.ui.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.delay
import com.bribevex.common.ext.self
import com.bribevex.common.ext.showPopImage
import com.bribevex.common.ext.toJsonElement
import com.bribevex.common.util.media.ImageUtil
import com.bribevex.data.live.Cmd
import com.bribevex.data.live.CmdExt
import com.bribevex.data.live.EmojiMsg
import com.bribevex.data.live.ImgMsg
import com.bribevex.data.live.RtmMsg
import com.bribevex.data.live.RtmType
import com.bribevex.data.service.IRtcService
import com.bribevex.data.service.IRtmChannelHandler
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.databinding.LiveFragmentVoiceRoomBinding
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomAdapter
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomSiteAdapter
import com.bribevex.module_live_voice.viewmodel.LiveVoiceVM
import com.bribevex.widget.ext.dp
import kotlinx.coroutines.Job

/**
 * 语音模式直播
 */
class LiveVoiceFragment : BaseVmFragment<LiveFragmentVoiceRoomBinding, LiveVoiceVM>(),
    View.OnClickListener {
    private var audienceAdapter: VoiceRoomAdapter? = null

    private var siteAdapter: VoiceRoomSiteAdapter? = null

    private var rtcService: IRtcService = WMServiceManager.getRtcService()

    private var lastClickTime = 0L


    /**
     * Mic state changes only when it is open, but the toast shows whenever byUser is given, even
     * if already muted.
     */
    private fun mute(byUser: CharSequence? = null) {
        if (viewModel.micIsOpen) {
            rtcService.mute()
            // Throws if no self user is set.
            siteAdapter?.onMicStateChange(self!!.id, false)
            viewModel.switchMic()

            syncBtnVoice()
        }
        byUser?.run {
            ToastUtils.show("You are muted by $byUser")
        }
    }

    private fun unmute() {
        if (!viewModel.micIsOpen) {
            rtcService.unMute()
            siteAdapter?.onMicStateChange(self!!.id, true)
            viewModel.switchMic()

            syncBtnVoice()
        }
    }

    private var syncLikeJob: Job? = null

    fun like(uid: Long, bigHeart: Boolean? = false) {
        // Taps within 75 ms of the last accepted tap are dropped; lastClickTime moves only on
        // accepted taps.
        if (System.currentTimeMillis() - lastClickTime < 75) return
        lastClickTime = System.currentTimeMillis()

        CmdExt().apply {
            to = toJsonElement(uid)
        }.run {
            Cmd(21, this)
        }.run {
            rtcService.rtmChannelHandler?.sendCmd(this)
        }
        siteAdapter?.run {
            syncSiteInfo(uid)
        }?.run {
            // A null bigHeart plays the normal animation.
            playLikeAnim(self?.userIcon(), this, bigHeart == true)
        }
        delaySyncLike()
    }

    private fun delaySyncLike() {
        // Each like cancels the pending sync, so likes at 0 s, 1 s and 2 s give one sync at 5 s.
        syncLikeJob?.cancel()
        syncLikeJob = delay(3000) {
            viewModel.syncLikeNum()
        }
    }

    fun pkLikeLink(uid: Long) {
        CmdExt().apply {
            to = toJsonElement(uid)
        }.run {
            Cmd(22)
        }.run {
            rtcService.linkHandler?.sendCmd(this)
        }
    }

    private fun muteUser(uid: Long) {
        CmdExt().apply {
            to = toJsonElement(listOf(uid))
        }.run {
            Cmd(17, this)
        }.run {
            rtcService.rtmChannelHandler?.sendCmd(this)
        }
    }

    private fun muteAll() {
        CmdExt().apply {
            // Targets exclude empty seats, admins and this user; with no site adapter the target
            // list is null.
            to = toJsonElement(siteAdapter?.data?.filter {
                it.user != null && !it.isAdmin && it.user?.isSelf != true
            }?.map { it.user?.id })
        }.run {
            Cmd(17, this)
        }.run {
            rtcService.rtmChannelHandler?.sendCmd(this)
        }
    }


    fun initLinkRtmChannelHandler(linkHandler: IRtmChannelHandler) {
        // Observed with the fragment as lifecycle owner, so updates stop when it is destroyed.
        linkHandler.rtmCmd.observe(this) { rtmMessage ->
            //接收到的cmd
            val cmd = rtmMessage.cmd!!

            val from = rtmMessage.from
            //取消连接的用户id
            var uid = 0L
            // A missing target leaves uid at 0; if reading it as a Long throws, the error is
            // logged and uid also stays 0.
            try {
                uid = cmd.ext?.to?.asLong ?: 0
                // Larger offset is tested first, so 1900000123 becomes 123 and 1600000456 becomes
                // 456; testing 1600000000 first would turn 1900000123 into 300000123.
                if (uid > 1900000000) uid -= 1900000000 else if (uid > 1600000000) uid -= 1600000000
            } catch (e: Exception) {
                e.printStackTrace()
            }

            when (cmd.t) {
                40 ->
                    if (self?.id != uid)
                        viewBinding.liveLinkLayout.changeSiteVideoState(
                            uid,
                            true,
                            if (cmd.ext?.re != "app") 1 else 0
                        )

                41 ->
                    if (self?.id != uid)
                        viewBinding.liveLinkLayout.changeSiteVideoState(
                            uid,
                            false
                        )

                19 -> viewBinding.liveLinkLayout.onUserDisconnect(uid)

                15 ->
                    if (self?.id != uid)
                        viewBinding.liveLinkLayout.changeSiteVideoState(
                            uid,
                            true
                        )

                16 ->
                    if (self?.id != uid)
                        viewBinding.liveLinkLayout.changeSiteVideoState(
                            uid,
                            false
                        )
            }
        }
    }

    private fun onLink() {
        // The master fetches a link token; others start linking at once, which needs linkUsers to
        // be set.
        if (siteAdapter?.isMaster(self?.id) == true) {
            viewModel.getLinkToken()
        } else {
            rtcService.setIsLinking(true)
            startLink(viewModel.linkUsers!!)
        }
    }

    private fun syncVideoState(videoOn: Boolean) {
        // While linking, video state goes to this user's link tile; otherwise the local video view
        // opens or closes.
        if (rtcService.isLinking()) {
            viewBinding.liveLinkLayout.changeSiteVideoState(self!!.id, videoOn)
            syncBtnVideo()
        } else {
            if (videoOn) openVideoView() else closeVideoView()
        }
    }


    private fun handleMsg(msg: RtmMsg) {
        var w = 60.dp
        var h = 45.dp
        // Senders on a seat get a 60x45 dp popup, audience members 50x38 dp; senders in neither
        // list get no popup.
        var v = siteAdapter?.findViewById(msg.fromId!!)
        if (v == null) {
            w = 50.dp
            h = 38.dp
            v = audienceAdapter?.findViewById(msg.fromId!!)
        }

        if (v != null) {
            if (msg.tp == RtmType.img) {
                val imgMsg = msg.msg as ImgMsg
                // Custom images take their size from the message in place of the dp defaults;
                // others show the inline base64 thumbnail at once, with no download.
                if (imgMsg.ext != null && imgMsg.ext?.diy == true) {
                    w = imgMsg.w!!
                    h = imgMsg.h!!
                    Glide.with(requireContext())
                        .asBitmap()
                        .load(imgMsg.url)
                        .override(w, h)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                showPopImage(v, resource, imgMsg.url, w, h)
                            }
                        })
                } else {
                    val bitmap = ImageUtil.base64ToBtimap(imgMsg.thb)
                    showPopImage(v, bitmap, imgMsg.url, w, h)
                }
            } else if (msg.tp == RtmType.emoji) {
                val imgMsg = msg.msg as EmojiMsg
                Glide.with(requireContext())
                    .asBitmap()
                    .load(imgMsg.url)
                    .override(imgMsg.w, imgMsg.h)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // The emoji is decoded at the message's size but shown at the seat or
                            // audience dp size.
                            showPopImage(v, resource, imgMsg.url, w, h)
                        }
                    })
            }
        }
    }

    private fun initRtmChannelHandler() {
        viewBinding.bottomMenu.btnDiyFont.bindUI(12.dp, 138.dp, 5.dp)
        rtcService.rtmChannelHandler?.onMsgReceived()?.observe(this) { rtmMessage ->
            handleMsg(rtmMessage)
        }

        rtcService.rtmChannelHandler?.onSendMsgSuccess()?.observe(this) { rtmMsg ->
            viewModel.syncMsg(rtmMsg)
            // Sent messages are synced to the view model and also popped over the sender's own
            // view.
            handleMsg(rtmMsg)
        }

        rtcService.rtmChannelHandler?.rtmCmd?.observe(this) { rtmMessage ->
            //接收到的cmd
            val cmd = rtmMessage.cmd

            val from = rtmMessage.fromId
            //取消连接的用户id
            var uid = 0L
            // Same normalisation as the link handler: 0 when absent or unreadable, offsets
            // stripped.
            try {
                uid = cmd!!.ext?.to?.asLong ?: 0
                if (uid > 1900000000) uid -= 1900000000 else if (uid > 1600000000) uid -= 1600000000
            } catch (e: Exception) {
                e.printStackTrace()
            }

            when (cmd?.t) {
                // With no self id known, every target is treated as another user.
                Cmd.LINK_AGREE -> getSelfId().run {
                    if (this == null || uid != this)
                        viewBinding.liveLinkLayout.changeSiteVideoState(
                            uid,
                            true,
                            if (cmd.ext?.re != "app") 1 else 0
                        )
                }

                Cmd.MUTE -> mute()


                // did的相关业务需要处理，要注意不是当前did的断线，其他did是不做处理的
                Cmd.DISCONNECT -> {
                    // Disconnects sent by this user are ignored. A matching device id drops the
                    // site; otherwise, if this user started the command, it is sent again carrying
                    // the same did.
                    if (self?.id == from) return@observe
                    if (cmd.ext?.did == Config.DEVICE_ID) {
                        viewBinding.liveLinkLayout.onUserDisconnect(uid)
                    } else if (cmd.ext?.from?.id == self?.id) {
                        CmdExt().apply {
                            did = cmd.ext?.did
                        }.run {
                            Cmd(Cmd.DISCONNECT, this)
                        }.run {
                            rtcService.rtmChannelHandler?.sendCmd(this)
                        }
                    }
                }

                // The tile updated is the sender's (from); uid only filters out commands aimed at
                // this user.
                Cmd.OPEN_VIDEO -> getSelfId().run {
                    if (this == null || uid != this)
                        viewBinding.liveLinkLayout.changeSiteVideoState(
                            from,
                            true
                        )
                }

                Cmd.CLOSE_VIDEO -> getSelfId().run {
                    if (this == null || uid != this)
                        viewBinding.liveLinkLayout.changeSiteVideoState(
                            from,
                            false
                        )
                }
            }


        }
    }
}
