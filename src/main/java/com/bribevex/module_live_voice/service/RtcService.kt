/*
 * Runs one lazily created Agora RtcEngine for a live voice room, together with the RTM channel of
 * the same name and a screen-share client. joinChannel sets the client role and audio profile,
 * joins the RTC channel, then joins RTM, and stores the numeric channel id in curChannel. The
 * heartbeat, token renewal, screen share and exit calls all read curChannel. Engine callbacks in
 * mRtcEventHandler keep the shared videoLivingUsers set current and publish speaker, mic, role and
 * video changes through UnPeekLiveData fields. Moving to another channel takes two steps:
 * joinChannel parks the request in channelEntity, calls leaveChannel, and onLeaveChannel then
 * performs the parked join.
 */
package com.bribevex.module_live_voice.service

import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.net.toUri
import com.hjq.toast.ToastUtils
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.bribevex.common.EventBus
import com.bribevex.common.EventType
import com.bribevex.common.base.appContext
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.launchIO
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.launchUI
import com.bribevex.common.ext.logD
import com.bribevex.common.ext.self
import com.bribevex.common.ext.set
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.util.XLog
import com.bribevex.data.live.LinkTarget
import com.bribevex.data.network.request.LinkMicTokenListVO
import com.bribevex.data.network.request.OssType
import com.bribevex.data.network.response.SpeakingUser
import com.bribevex.data.service.IRtcService
import com.bribevex.data.service.IRtmChannelHandler
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.R
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.ss.ScreenSharingClient
import io.agora.rtc.video.BeautyOptions
import io.agora.rtc.video.ChannelMediaInfo
import io.agora.rtc.video.ChannelMediaRelayConfiguration
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import okhttp3.internal.toLongOrDefault

/**
 * A remote uid above 1_900_000_000 is treated as a user's app screen share, and one between
 * 1_600_000_000 and 1_900_000_000 as a web share. Subtracting the offset gives the user id, so uid
 * 1_900_000_042 and uid 1_600_000_042 both belong to user 42.
 */
class RtcService : IRtcService {

    /**
     * An error ends sharing and passes the error code to onShareEnd observers. An expiring token
     * is replaced with a fresh link token fetched for the share uid.
     */
    private val screenShareListener = object : ScreenSharingClient.IStateListener {
        override fun onError(error: Int) {
            XLog.e("Screen share service error happened: $error")
            onShareEnd.set(error)
            isSharing = false
        }

        override fun onTokenWillExpire() {
            // No onFail is passed here, so if the fetch delivers nothing, the share client keeps
            // its current token.
            getScreenShareToken {
                mSSClient.renewToken(it)
            }
        }
    }


    /**
     * Setting this to true also resets frontLiveUid to -1. Setting it to false leaves frontLiveUid
     * unchanged.
     */
    override var removedFrontVideo: Boolean = false
        set(value) {
            if (value) {
                frontLiveUid = -1
            }
            field = value
        }
    override var rtmChannelHandler: IRtmChannelHandler? = null
    override var rtmLinkChannelHandler: IRtmChannelHandler? = null
    override var frontLiveUid: Long? = -1
    /**
     * Maps user id to icon and is replaced as a whole by setIconCache. The loudest speaker is
     * reported through maxVolumeChange only when their id has an entry here.
     */
    private var iconCache: Map<Long, String> = emptyMap()
    override val volumeChange: UnPeekLiveData<List<Pair<Long, Int>>> = UnPeekLiveData()
    override val maxVolumeChange: UnPeekLiveData<SpeakingUser> = UnPeekLiveData()
    override val micStateChange: UnPeekLiveData<Pair<Long, Boolean>> = UnPeekLiveData()
    override val roleChange: UnPeekLiveData<Pair<Long, Boolean>> = UnPeekLiveData()
    override val joinRtcSuccess = UnPeekLiveData<Boolean>()
    override val reJoinChannelSuccess = UnPeekLiveData<Boolean>()
    override val onRemoteVideoStateChanged = UnPeekLiveData<Pair<Long, Boolean>>()
    override val onShareEnd: UnPeekLiveData<Int> = UnPeekLiveData<Int>()
    override var isMute: Boolean = false
    override var isBroadcaster: Boolean = false
    override var isBeautyOpen = false
        private set
    /**
     * Created on first access with mRtcEventHandler. By then the handler field is initialised,
     * because the lazy block runs after construction.
     */
    private val mRtcEngine: RtcEngine by lazy { createRtcEngine() }
    /**
     * Set by joinChannel and cleared by leaveChannel. onShowOrHide uses it to choose between
     * starting the foreground service and muting remote streams.
     */
    private var isInside = false
    /**
     * Becomes true when the relay reports state 2 or through setIsLinking. It decides whether
     * linkMediaRelay updates or starts the relay, and whether leaveChannel cancels the link on the
     * server.
     */
    private var isLinked = false
    /**
     * -1 means no channel. Otherwise it holds the channel name parsed as a Long, or 0 when the
     * name is not numeric.
     */
    private var curChannel = -1L
    private var heartBeatJob: Job? = null
    /**
     * A join waiting for the current channel to be left. onLeaveChannel consumes it.
     */
    private var channelEntity: ChannelEntity? = null
    /**
     * Built by the first linkMediaRelay call and extended by later calls. stopLink and
     * leaveChannel drop it.
     */
    private var mediaRelayConfiguration: ChannelMediaRelayConfiguration? = null
    private var curToken: String? = null

    private val mSSClient: ScreenSharingClient by lazy { createScreenSharingClient() }
    /**
     * Set to true before the share token is requested, so a repeated start request during the
     * fetch returns false from switchSharingScreen.
     */
    private var isSharing = false

    private val mRtcEventHandler = object : IRtcEngineEventHandler() {

        // videoLivingUsers removes duplicate events, so each user's on/off change is published
        // once. For example, state 1 followed by state 2 for uid 7 yields a single (7, true).
        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            when (state) {
                // stopped, failed
                0,
                4 -> {
                    uid.toLong().let {
                        if (videoLivingUsers.contains(it)) {
                            onRemoteVideoStateChanged.set(it to false)
                            videoLivingUsers.remove(it)
                        }
                    }
                }
                // starting, decoding
                1,
                2 -> {
                    uid.toLong().let {
                        if (!videoLivingUsers.contains(it)) {
                            onRemoteVideoStateChanged.set(it to true)
                            videoLivingUsers.add(it)
                        }

                    }
                }
            }

        }


        override fun onChannelMediaRelayEvent(code: Int) {
            XLog.d("onChannelMediaRelayEvent $code")
        }

        // State 2 marks the relay as linked. State 3 is logged as an error, clears isLinked and
        // posts RtcLinkError with the code.
        override fun onChannelMediaRelayStateChanged(state: Int, code: Int) {
            XLog.d("onChannelMediaRelayStateChanged state:$state code:$code")
            when (state) {
                2 -> isLinked = true
                3 -> {
                    XLog.e("media relay error: $code")
                    isLinked = false
                    EventBus.postEventGlobal(EventType.RtcLinkError, code)
                }
            }
            // This check runs separately from the state check, so codes 10 and 11 post
            // RecreateLinkToken whatever the state is.
            when (code) {
                10, 11 -> {
                    EventBus.postEventGlobal(EventType.RecreateLinkToken, true)
                }
            }
        }

        override fun onError(err: Int) {
            XLog.d("channel error $err")
        }

        // A web share from our own account is muted locally so its audio is not heard twice. For
        // example, with own id 42, uid 1_600_000_042 gives sharerId 42 and is muted. Every joined
        // uid, share uids included, is then published to roleChange as (uid, true).
        override fun onUserJoined(uid: Int, elapsed: Int) {
            logD("rtc-远端用户加入频道: $uid")
            kotlin.run {
                // web share uids are the user id offset by 1600000000
                if (uid > 1_600_000_000 && uid < 1_900_000_000) {
                    val sharerId = uid - 1_600_000_000
                    if (sharerId == self?.id?.toInt()) {
                        logD("屏蔽自己的web分享声音")
                        mRtcEngine.muteRemoteAudioStream(uid, true)
                    }
                }
            }
            launchUI { roleChange.value = uid.toLong() to true }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            XLog.d("onUserOffline uid: $uid reason $reason")
            // 2: the user switched to audience
            if (reason == 2) {
                launchUI { roleChange.value = uid.toLong() to false }
            } else {
                // The subtraction runs for any uid. Only our own app-share uid matches, e.g.
                // 1_900_000_042 when our id is 42, and that reports the reason through onShareEnd.
                val sharerId = uid - 1900000000
                if (sharerId == self?.id?.toInt()) {
                    onShareEnd.set(reason)
                }
            }
        }

        // Performs the join that joinChannel deferred. The entity is cleared only after
        // joinChannelImpl returns.
        override fun onLeaveChannel(stats: RtcStats) {
            curChannel = -1
            channelEntity?.let {
                joinChannelImpl(it.token, it.channelName, it.isBroadCaster)
                channelEntity = null
            }
        }


        override fun onRejoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            super.onRejoinChannelSuccess(channel, uid, elapsed)
            reJoinChannelSuccess.set(true)

        }

        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            // Repeated joins do not start a second heartbeat, because startLiveHeartBeat returns
            // early when a job exists.
            startLiveHeartBeat()
            logD("self $uid join rtc channel: $channel")
        }

        override fun onAudioVolumeIndication(
            speakers: Array<AudioVolumeInfo>?,
            totalVolume: Int
        ) {
            // Speakers at volume 15 or below are dropped, and the loudest remaining one is found
            // with a strict comparison, so ties keep the earlier entry. For example,
            // [(0,40),(9,20),(5,10)] gives the list [(0,40),(9,20)] and loudest id 0. Uid 0 stands
            // for the local user and is mapped to the account id.
            var maxVolume = 0
            var id = -1L
            speakers?.let {
                it.mapNotNull { s ->
                    if (s.volume > 15) {
                        s.uid.toLong() to s.volume
                    } else {
                        null
                    }
                }.let { list ->
                    list.forEach { (first, second) ->
                        if (second > maxVolume) {
                            maxVolume = second
                            id = first
                        }
                    }
                    if (id >= 0) {
                        if (id == 0L) {
                            id = WMServiceManager.accountService.userInfo?.id ?: 0
                        }
                        iconCache[id]?.let { c ->
                            launchUI {
                                changeIcon(maxVolume, id, c)
                            }
                        }
                    }
                    // Nothing is published when every speaker was at or below the threshold.
                    if (list.isNotEmpty()) {
                        volumeChange.set(list)
                    }
                }
            }
        }

        // Publishes the loudest speaker with the current channel and passes the same id and icon
        // to commonService.
        private fun changeIcon(volume: Int, id: Long, icon: String) {
            maxVolumeChange.value = (SpeakingUser(curChannel, icon, volume, id))
            WMServiceManager.commonService.changeIcon(id, icon)
        }

        override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            when (state) {
                // stopped, failed
                0,
                4 -> {
                    // 5: remote muted, 7: remote offline
                    if (reason == 5 || reason == 7) {
                        launchUI { micStateChange.value = (uid.toLong() to false) }
                    }
                }
                // starting, decoding
                1,
                2 -> {
                    // 6: remote unmuted
                    if (reason == 6) {
                        launchUI { micStateChange.value = (uid.toLong() to true) }
                    }
                }
            }
        }

        // Both token callbacks fetch a new token for curChannel and renew it on the engine.
        override fun onRequestToken() {
            updateToken()
        }

        override fun onTokenPrivilegeWillExpire(token: String?) {
            updateToken()
        }

        override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
        }

    }

    /**
     * Keeps the handler for getLinkHandler. stopLink and leaveChannel clear it.
     */
    override fun linkRtm(channel: String, onSuccess: ((IRtmChannelHandler) -> Unit)?) {
        WMServiceManager.rtmService.joinChannel(channel) {
            rtmLinkChannelHandler = it
            onSuccess?.invoke(it)
        }
    }


    /**
     * Returns false when the request matches the current state, and true otherwise. Starting marks
     * sharing at once and resets the flag if no token arrives. The share joins curChannel as our
     * id plus 1_900_000_000, encoding half the screen size at 30 fps. Stopping stops the client
     * and shows a toast.
     */
    override fun switchSharingScreen(value: Boolean): Boolean {
        if (value == isSharing) return false
        if (!isSharing) {
            isSharing = true
            getScreenShareToken({ token ->

                mSSClient.start(
                    appContext,
                    appID(),
                    token,
                    curChannel.toString(),
                    (self!!.id + 1900000000).toInt(),
                    VideoEncoderConfiguration(
                        getScreenDimensions(),
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30,
                        0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
                    )
                )

            }) { isSharing = false }
        } else {
            isSharing = false
            mSSClient.stop(appContext)
            ToastUtils.show(getStringExt(R.string.live_screen_share_stopped))
        }
        return true
    }

    private fun getScreenDimensions(): VideoEncoderConfiguration.VideoDimensions {
        val windowManager = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val metrics = DisplayMetrics()

        windowManager.defaultDisplay.getMetrics(metrics)
        // Encodes at half the display size in pixels, e.g. 1080x2340 becomes 540x1170.
        return VideoEncoderConfiguration.VideoDimensions(metrics.widthPixels / 2, metrics.heightPixels / 2)
    }

    private fun createScreenSharingClient(): ScreenSharingClient {
        val client = ScreenSharingClient.getInstance()
        client.setListener(screenShareListener)
        return client
    }


    override fun isSharingScreen(): Boolean = isSharing

    override fun isWebSharing(uid: Long?): Boolean = videoLivingUsers.contains((uid ?: 0) + 1600000000)

    override fun setIconCache(cache: Map<Long, String>) {
        iconCache = cache
    }

    /**
     * Does nothing outside a channel. Otherwise it requests a token for curChannel and passes it
     * to renewToken.
     */
    internal fun updateToken() {
        if (curChannel != -1L) {
            launchNet {
                val token = CommonRepository.getRtcToken(curChannel).await().token
                curToken = token
                mRtcEngine.renewToken(curToken)
            }
        }
    }

    private fun getScreenShareToken(onSuccess: ((String) -> Unit)?) {
        getScreenShareToken(onSuccess, null)
    }

    /**
     * onFail runs when no token is delivered.
     */
    private fun getScreenShareToken(onSuccess: ((String) -> Unit)?, onFail: (() -> Unit)?) {
        launchNet {
            var received = false
            try {
                val user = self!!.id + 1900000000
                LinkMicTokenListVO().apply {
                    add(user, curChannel)
                }.let { CommonRepository.getLinkToken(it) }.value?.takeIf { it.isNotEmpty() }?.let {
                    received = true
                    onSuccess?.invoke(it[0])
                }
            } finally {
                if (!received) onFail?.invoke()
            }
        }
    }

    /**
     * The normal broadcast encoder at 1280x720 and 30 fps. stopLink and startBroadCast restore it
     * after configLinkVideo.
     */
    private fun configVideo() {
        val configuration = VideoEncoderConfiguration(
            VideoEncoderConfiguration.VD_1280x720,
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30,
            0,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        )
        mRtcEngine.setVideoEncoderConfiguration(configuration)
        mRtcEngine.setCameraZoomFactor(1.0f)
    }

    /**
     * A lighter 640x360, 15 fps encoder used while a media relay is running.
     */
    private fun configLinkVideo() {
        val configuration = VideoEncoderConfiguration(
            VideoEncoderConfiguration.VD_640x360,
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
            0,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        )
        mRtcEngine.setVideoEncoderConfiguration(configuration)
        mRtcEngine.setCameraZoomFactor(1.0f)
    }

    private fun appID() = getStringExt(if ("product" == "debug") R.string.live_agora_app_id else R.string.live_pro_agora_app_id)

    /**
     * Video is enabled but local capture starts off, and stays off until enableLocalVideo(true).
     * Volume indication is requested every 200 ms, which drives onAudioVolumeIndication.
     */
    private fun createRtcEngine() = RtcEngine.create(appContext, appID(), mRtcEventHandler).apply {
        setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
        enableAudioVolumeIndication(200, 3, true)
        enableLocalAudio(true)
        setLogFilter(15)
        setLogFileSize(1024)
        enableVideo()
        enableLocalVideo(false)
        enableDualStreamMode(false)
    }

    /**
     * Returns silently when no engine log exists. Otherwise it copies the log to rtc.txt,
     * overwriting any earlier copy, and uploads it as a log.
     */
    override fun uploadLog() {
        val file = File("${appContext.getExternalFilesDir("")?.absolutePath}${File.separator}agorasdk.log")
        if (!file.exists()) return
        val file2 = File(file.parent + File.separator + "rtc.txt")
        file.copyTo(file2, true)
        WMServiceManager.commonService.uploadFile(null, OssType.log, file2.toUri(), false)
    }

    /**
     * While screen sharing, a target that is our own screen-share uid is linked through the share
     * client, and normal relay setup is skipped. This path reads the token from the source
     * configured by an earlier relay call; with none yet, the share client uses its own token.
     */
    override fun linkMediaRelay(targets: List<LinkTarget>) {
        if (isSharing) {
            var linked = false
            targets.filter { it.uid > 1_900_000_000 && it.uid - 1_900_000_000 == self?.id }.forEach {
                mSSClient.link(it.uid, it.token, it.channel.toString(), mediaRelayConfiguration?.srcChannelMediaInfo?.token, curChannel.toString())
                linked = true
            }
            if (linked) return
        }
        // The first link of a session switches to the link encoder and starts a new configuration.
        // Later calls add to the existing one.
        if (!isLinked) {
            configLinkVideo()
            mediaRelayConfiguration = ChannelMediaRelayConfiguration()
        }
        // Uids from 1_600_000_000 up are skipped. Uid 0 sets the source channel. Every other
        // target becomes a destination keyed by channel name, so a second target in the same
        // channel replaces the first.
        targets.filter { it.uid < 1_600_000_000 }.forEach {
            if (it.uid == 0L) {
                val info = ChannelMediaInfo(it.channel.toString(), it.token, 0)
                mediaRelayConfiguration?.setSrcChannelInfo(info)
            } else {
                val info = ChannelMediaInfo(it.channel.toString(), it.token, it.uid.toInt())
                mediaRelayConfiguration?.setDestChannelInfo(it.channel.toString(), info)
            }
        }

        // The relay is updated once linked. Until then, it is started.
        if (isLinked) {
            mRtcEngine.updateChannelMediaRelay(mediaRelayConfiguration)
        } else {
            mRtcEngine.startChannelMediaRelay(mediaRelayConfiguration)
        }
    }

    override fun stopLink() {
        // A share link is stopped, but isSharing stays true, so the screen share itself continues.
        if (isSharing) {
            mSSClient.stopLink()
        }
        configVideo()
        mRtcEngine.stopChannelMediaRelay()
        isLinked = false
        mediaRelayConfiguration = null
        rtmLinkChannelHandler = null
    }

    override fun setIsLinking(value: Boolean) {
        isLinked = value
    }

    override fun isLinking(): Boolean {
        return isLinked
    }

    override fun getLinkHandler(): IRtmChannelHandler? {
        return rtmLinkChannelHandler
    }

    /**
     * A null uid leaves the container untouched. The uid is narrowed to Int for the canvas.
     */
    override fun setupRemoteView(viewContainer: ViewGroup, uid: Long?) {
        if (uid == null) return
        // 1. Create a TextureView object.
        val mSurfaceView = RtcEngine.CreateTextureView(appContext)
        // 2. Clear the rendering view cache
        viewContainer.removeAllViews()
        // 3. Add the TextureView object to the view container
        viewContainer.addView(mSurfaceView)

        // 4. Set the remote view
        mRtcEngine.setupRemoteVideo(VideoCanvas(mSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid.toInt()))
    }

    override fun setupLocalView(viewContainer: ViewGroup) {
        // Called first so that an audience member becomes a broadcaster and our id enters
        // videoLivingUsers before the view is bound.
        enableLocalVideo(true)
        val mSurfaceView = RtcEngine.CreateTextureView(appContext)
        viewContainer.removeAllViews()
        viewContainer.addView(mSurfaceView)
        XLog.d("setupLocalView: ${mRtcEngine.setupLocalVideo(VideoCanvas(mSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, self!!.id.toInt()))}")
    }

    /**
     * Hiding inside a house starts the foreground service through an action intent. Hiding outside
     * one mutes all remote audio and video if a channel is joined. Showing stops the service and
     * unmutes. Exceptions from startService are swallowed.
     */
    override fun onShowOrHide(show: Boolean) {
        if (!show) {
            if (isInside) {
                try {
                    val intent = Intent("com.bribevex.livehouse.broadcast.foreground_service_start")
                    intent.setPackage(appContext.packageName)
                    appContext.startService(intent)
                } catch (e: Exception) {
                }
            } else {
                if (curChannel == -1L) return
                mRtcEngine.muteAllRemoteAudioStreams(true)
                mRtcEngine.muteAllRemoteVideoStreams(true)
            }
        } else {
            try {
                val intent = Intent("com.bribevex.livehouse.broadcast.foreground_service_stop")
                intent.setPackage(appContext.packageName)
                appContext.startService(intent)
            } catch (e: Exception) {
            }
            if (curChannel == -1L) return
            mRtcEngine.muteAllRemoteAudioStreams(false)
            mRtcEngine.muteAllRemoteVideoStreams(false)
        }
    }

    /**
     * Handles three cases. For the same channel, RTM is rejoined only when its handler is missing.
     * For a different channel, the join waits for onLeaveChannel. With no channel, it joins
     * directly.
     */
    override fun joinChannel(
        context: Context,
        token: String,
        channelName: String,
        isBroadCaster: Boolean,
        isInside: Boolean
    ) {
        this.isInside = isInside
        if (curChannel().toString() == channelName) {
            if (rtmChannelHandler == null) {
                WMServiceManager.rtmService.joinChannel(channelName) {
                    rtmChannelHandler = it
                    joinRtcSuccess.set(true)
                }
            }
            return
        }
        if (curChannel() != -1L) {
            if (curChannel().toString() != channelName) {
                // joins the new channel once the current one is left (see onLeaveChannel)
                channelEntity = ChannelEntity(token, channelName, isBroadCaster)
                leaveChannel()
                // Reassigned because leaveChannel resets isInside to false.
                this.isInside = isInside
            }
        } else {
            joinChannelImpl(token, channelName, isBroadCaster)
        }
    }

    /**
     * Returns unless the engine is disconnected or failed, so a call made while connecting or
     * connected does nothing. A channel name such as "abc" is not numeric, so curChannel becomes
     * 0.
     */
    internal fun joinChannelImpl(token: String, channelName: String, isBroadCaster: Boolean) {
        val connectionState = mRtcEngine.connectionState
        if (!(connectionState == Constants.CONNECTION_STATE_DISCONNECTED || connectionState == Constants.CONNECTION_STATE_FAILED)) return
        if (isBroadCaster) {
            startBroadCast()
        } else {
            isBroadcaster = false
            mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
        }
        val uid: Long = kotlin.run {
            WMServiceManager.accountService.userInfo?.id!!
        }
        mRtcEngine.setParameters("{\"che.audio.opensl\":false}")
        mRtcEngine.setAudioProfile(4, 3)
        mRtcEngine.joinChannel(token, channelName, "", uid.toInt())
        curChannel = kotlin.run {
            channelName.toLongOrDefault(0L)
        }
        WMServiceManager.rtmService.joinChannel(channelName) {
            rtmChannelHandler = it
            joinRtcSuccess.set(true)
        }
    }

    /**
     * A copy-on-write set, so iteration in isVideoLiving works on a snapshot while engine
     * callbacks add and remove uids.
     */
    private var videoLivingUsers: MutableSet<Long> = CopyOnWriteArraySet<Long>()
    /**
     * Matches a camera, app-share or web-share uid of the user. For example, user 42 counts as
     * living if 42, 1_900_000_042 or 1_600_000_042 is present. A null uid is always false.
     */
    override fun isVideoLiving(uid: Long?): Boolean = videoLivingUsers.any { uid != null && (it == uid || it - 1900000000 == uid || it - 1600000000 == uid) }

    // -1: camera, 0: screen share (uid + 1900000000), 1: web share (uid + 1600000000)
    override fun getLiveType(uid: Long?): Int? {
        uid ?: return null
        // Camera is checked first, so a user with both camera and a share reports -1.
        return when {
            videoLivingUsers.contains(uid) -> -1
            videoLivingUsers.contains(uid + 1900000000) -> 0
            videoLivingUsers.contains(uid + 1600000000) -> 1
            else -> null
        }
    }

    override fun leaveChannel(noticeServer: Boolean) {
        // before the engine's leave: its onLeaveChannel, on the engine's callback thread, resets curChannel
        // and may already join the next channel (channelEntity)
        val channel = curChannel
        curChannel = -1
        stopLiveHeartBeat()
        if (isLinked) {
            launchNet { CommonRepository.cancelLink() }
        }
        videoLivingUsers.clear()
        mRtcEngine.leaveChannel()
        rtmChannelHandler?.leaveChannel()
        rtmChannelHandler = null
        rtmLinkChannelHandler?.leaveChannel()
        rtmLinkChannelHandler = null
        if (isSharing) {
            isSharing = false
            mSSClient.stop(appContext)
        }
        mediaRelayConfiguration = null
        isLinked = false
        XLog.d("leaveRtcChannel $channel success")
        if (channel != -1L && noticeServer) {
            launchNet {
                CommonRepository.exitVoice(channel)
            }
        }
        isInside = false
        curToken = null
    }


    /**
     * Enabling as audience first promotes the user to broadcaster and unmutes them. Our id is
     * added to or removed from videoLivingUsers to match.
     */
    override fun enableLocalVideo(enable: Boolean) {
        if (enable) {
            if (!isBroadcaster) {
                startBroadCast(false)
            }
            videoLivingUsers.add(self!!.id)
        } else {
            videoLivingUsers.remove(self!!.id)
        }
        mRtcEngine.enableLocalVideo(enable)
    }

    /**
     * A null mute unmutes. The heartbeat starts only while a channel is joined.
     */
    override fun startBroadCast(mute: Boolean?) {
        configVideo()
        if (curChannel != -1L) startLiveHeartBeat()
        isBroadcaster = true
        mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
        mute?.let {
            if (it) {
                this.mute()
            } else {
                unMute()
            }
        } ?: run { unMute() }

    }

    /**
     * One job at most. Each tick reads curChannel again and fires the heartbeat request without
     * waiting for it, then waits 10 seconds.
     */
    internal fun startLiveHeartBeat() {
        if (heartBeatJob != null) return
        heartBeatJob = launchIO {
            while (true) {
                launchNet(null, null, null, true) { CommonRepository.liveHeartBeat(curChannel) }
                delay(1000 * 10)
            }
        }
    }

    private fun stopLiveHeartBeat() {
        logD("cancelLiveHeartBeat")
        heartBeatJob?.cancel()
        heartBeatJob = null
    }

    override fun switchCamera() {
        mRtcEngine.switchCamera()
    }

    /**
     * A null argument toggles the current state. Beauty uses default BeautyOptions.
     */
    override fun switchBeauty(enable: Boolean?) {
        isBeautyOpen = enable ?: !isBeautyOpen
        mRtcEngine.setBeautyEffectOptions(isBeautyOpen, BeautyOptions())
    }

    override fun startPreview() {
        // The local stream stays muted during preview. stopPreview unmutes it.
        mRtcEngine.muteLocalVideoStream(true)
        mRtcEngine.startPreview()
    }

    override fun stopPreview() {
        mRtcEngine.muteLocalVideoStream(false)
        mRtcEngine.stopPreview()
    }

    /**
     * Changes only the role. isMute and the heartbeat are left as they are.
     */
    override fun stopVoiceBroadCast() {
        isBroadcaster = false
        mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
    }

    override fun mute() {
        isMute = true
        mRtcEngine.muteLocalAudioStream(true)
    }

    override fun unMute() {
        isMute = false
        mRtcEngine.muteLocalAudioStream(false)
    }

    override fun curChannel(): Long {
        return curChannel
    }

    override fun isInsideHouse(): Boolean {
        return isInside
    }

    /**
     * The id is passed to the engine as a uid unchanged.
     */
    override fun adjustRemoteVolume(id: Int, volume: Int) {

        mRtcEngine.adjustUserPlaybackSignalVolume(id, volume)
    }

    /**
     * The join arguments saved by joinChannel until onLeaveChannel can use them.
     */
    data class ChannelEntity(val token: String, val channelName: String, val isBroadCaster: Boolean)

}
