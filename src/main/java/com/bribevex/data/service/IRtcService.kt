/*
 * Controls a real-time audio and video session: joining and leaving a channel, local and remote
 * video views, microphone, camera and preview, broadcasting, relaying media to linked targets,
 * screen sharing and beauty. Session events such as join success, volume, role and mic changes and
 * remote video state arrive through UnPeekLiveData fields for screens to observe. Mutable fields
 * hold session state such as broadcaster, mute and the front live uid, and the service also keeps
 * the message channel handlers used alongside the media session.
 */
package com.bribevex.data.service

import android.content.Context
import android.view.ViewGroup
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.bribevex.data.live.LinkTarget
import com.bribevex.data.network.response.SpeakingUser

interface IRtcService {
    fun joinChannel(
        context: Context, token: String, channelName: String,
        isBroadCaster: Boolean, isInside: Boolean
    )
    /**
     * noticeServer defaults to true, so a bare call passes true.
     */
    fun leaveChannel(noticeServer: Boolean = true)
    fun setupLocalView(viewContainer: ViewGroup)
    fun setupRemoteView(viewContainer: ViewGroup, uid: Long?)
    fun mute()
    fun unMute()
    fun switchCamera()
    fun startPreview()
    fun stopPreview()
    /** Stops the camera preview (stopPreview, under the name the link screen calls). */
    fun stopVideoPreview() = stopPreview()
    fun startBroadCast(muteAudio: Boolean? = false)
    fun linkMediaRelay(targets: List<LinkTarget>)
    fun stopLink()
    fun enableLocalVideo(enable: Boolean)
    /** Starts or stops sending the local video (enableLocalVideo, under the name the link screen calls). */
    fun pushStream(push: Boolean) = enableLocalVideo(push)
    fun switchSharingScreen(value: Boolean): Boolean
    val joinRtcSuccess: UnPeekLiveData<Boolean>
    val reJoinChannelSuccess: UnPeekLiveData<Boolean>
    val maxVolumeChange: UnPeekLiveData<SpeakingUser>
    val volumeChange: UnPeekLiveData<List<Pair<Long, Int>>>
    val roleChange: UnPeekLiveData<Pair<Long, Boolean>>
    val micStateChange: UnPeekLiveData<Pair<Long, Boolean>>
    val onShareEnd: UnPeekLiveData<Int>
    fun getLiveType(uid: Long?): Int?
    fun setIsLinking(value: Boolean)
    fun setIconCache(cache: Map<Long, String>)
    var isBroadcaster: Boolean
    var isMute: Boolean
    fun isLinking(): Boolean
    val isBeautyOpen: Boolean
    /**
     * enable is nullable and defaults to null, so a bare call passes no explicit on or off value.
     */
    fun switchBeauty(enable: Boolean? = null)
    fun getLinkHandler(): IRtmChannelHandler?
    @Suppress("INAPPLICABLE_JVM_NAME")
    val linkHandler: IRtmChannelHandler? @JvmName("linkHandler") get() = getLinkHandler()
    fun isSharingScreen(): Boolean
    fun isInsideHouse(): Boolean
    val onRemoteVideoStateChanged: UnPeekLiveData<Pair<Long, Boolean>>
    var removedFrontVideo: Boolean
    fun uploadLog()
    fun adjustRemoteVolume(id: Int, volume: Int)
    /**
     * Two separate handler slots, one for the channel and one for the link, both mutable and
     * nullable.
     */
    var rtmChannelHandler: IRtmChannelHandler?
    var rtmLinkChannelHandler: IRtmChannelHandler?
    var frontLiveUid: Long?
    fun isVideoLiving(uid: Long?): Boolean
    fun isWebSharing(uid: Long?): Boolean
    fun linkRtm(channel: String, onSuccess: ((IRtmChannelHandler) -> Unit)? = null)
    fun stopVoiceBroadCast()
    fun curChannel(): Long
    fun onShowOrHide(show: Boolean)
}
