/*
 * Draws one linked-mic user cell: avatar, name, and either a live video view, a screen-share view
 * or an audio-only background. setupSite stores the user and wires touch events that post
 * profile-card and like-animation events on the global EventBus. addRipple depends on the user
 * stored by setupSite. Video views come from the RTC service captured when the view is built.
 */
package com.bribevex.module_live_voice.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.isGone

import com.bribevex.common.EventBus
import com.bribevex.common.EventType
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.loadIcon
import com.bribevex.common.ext.multiClick
import com.bribevex.common.util.AppUtils
import com.bribevex.data.network.response.LikeAnimSO
import com.bribevex.data.network.response.LinkMicUserSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.databinding.LiveLayoutPkSiteBinding
import com.bribevex.widget.ext.getDp

class VoiceRoomPKSiteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val viewBinding: LiveLayoutPkSiteBinding = LiveLayoutPkSiteBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private var linkUser: LinkMicUserSO? = null
    private var rtcService = WMServiceManager.rtcService

    fun setupSite(linkUser: LinkMicUserSO?) {
        //用户为空时不处理
        if(linkUser?.user == null){
            // Returns before storing anything, so any earlier user and its click handlers stay
            // bound.
            return
        }
        this.linkUser = linkUser
        val user = linkUser.user!!


        viewBinding.root.multiClick(callback = { x, y, view, touch ->
            when (touch) {
                // Pressing down opens the profile card for this user's id.
                MotionEvent.ACTION_DOWN -> {
                    EventBus.postEventGlobal(
                        EventType.ProfileOpenCard,
                        linkUser.user!!.id
                    )
                }
                MotionEvent.ACTION_UP -> {
                    // Touch x/y are local to the view; adding the view's global visible offset
                    // gives screen coordinates, e.g. x 10 with left 100 yields 110, and y is
                    // lifted by 30dp.
                    val location = Rect()
                    getGlobalVisibleRect(location)
                    EventBus.postEventGlobal(
                        EventType.ProfileLikeAnim,
                        LikeAnimSO(
                            x.toInt() + location.left,
                            y.toInt() + location.top - 30.getDp(), linkUser.user!!.id
                        )
                    )
                }
            }

        }, finish = {
            EventBus.postEventGlobal(
                EventType.ProfileLikeFinish,
                linkUser.user!!.id to it
            )
        })

        //开启直播不显示其他内容
        viewBinding.audioDisplayItems.isGone = linkUser.liveState

        viewBinding.userIcon.loadCircleIcon(user.userIcon())
        viewBinding.userName.text = user.getDisplayName(isShowRemark = true)
        // Reset on every bind so a tip left from an earlier self-share does not linger.
        viewBinding.shareScreenTip.visibility = View.GONE
        // Live video takes priority over screen sharing: the signed-in user gets the local
        // preview, and everyone else gets a remote view.
        if (linkUser.liveState) {
            if (user.isSelf()) {
                rtcService.setupLocalView(viewBinding.liveContainer)
            } else {
                rtcService.setupRemoteView(
                    viewBinding.liveContainer, user.id!!
                )
            }

        } else if (linkUser.appShareState || linkUser.webShareState) {
            if (user.isSelf()) {
                viewBinding.shareScreenTip.visibility = View.VISIBLE
            } else {
                // Another user's share is shown as a remote stream whose uid comes from
                // getLiveUid, with 0 for app share and 1 for web share.
                rtcService.setupRemoteView(
                    viewBinding.liveContainer,
                    AppUtils.getLiveUid(
                        user.id!!,
                        if (linkUser.appShareState) 0 else 1
                    )
                )
            }

        } else {
            // Audio-only: drops any earlier video view and turns off local video when this cell is
            // the signed-in user.
            viewBinding.liveContainer.removeAllViews()
            if (user.isSelf()) {
                rtcService.enableLocalVideo(false)
            }
            viewBinding.userIconCenter.loadCircleIcon(user.userIcon())
            viewBinding.liveBG.loadIcon(user.icon)
        }
    }

    fun addRipple() {
        // Ripples only for audio-only cells; with no bound user the comparison is null == false,
        // so nothing is added.
        if (linkUser?.liveState == false)
            viewBinding.userVoiceRipple.addRipple()
    }

}
