/*
 * Shows one live video (own camera, a remote user's stream or the user's screen share) in a
 * rounded card that can be dragged, tapped, rotated and animated between a small corner card and a
 * scaled full-screen view. Each of startLocalVideo, startRemoteLive, bringUserToFront and
 * startShareScreen resets uid, isLocal, isWebShare, isPortrait and isFullScreen, then calls
 * initSurface before initViewLayout, because the layout step reads the scale factors that
 * initSurface computes once. Touches on the card drive dragging, removal when dropped mostly off
 * screen, multi-tap counting and the size toggle in switchSize. One shared ValueAnimator snaps the
 * card back inside paddingRect. stopLive clears the state and empties the surface container.
 */
package com.bribevex.common.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.bribevex.common.R
import com.bribevex.common.base.getEventVM
import com.bribevex.common.databinding.LiveSurfaceLayoutBinding
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.delay
import com.bribevex.common.ext.getSelf
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.loadIcon
import com.bribevex.common.util.AppUtils
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.widget.ext.dp
import com.bribevex.widget.ext.getScreenHeight
import com.bribevex.widget.ext.getScreenWidth
import kotlinx.coroutines.Job
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class LiveVideoLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this layout at construction, so every child view exists before any
     * start method runs.
     */
    val vb = LiveSurfaceLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    var uid = -1L

    var isFullScreen = false

    var isLocal = false

    private var isWebShare: Boolean = false

    var previewing = false

    private val TOUCH_SLOP = 10
    private var lastClickTime: Long = 0
    private val DELAY_TIME: Long = 300
    private var delayJob: Job? = null
    private var clickCount = 0

    /**
     * The Boolean passed is the new full-screen state, set just before the call.
     */
    var onFullScreenChange: ((view: Boolean) -> Unit)? = null
    var onRemove: ((uid: Long) -> Unit)? = null
    var onMultiClick: ((x: Float, y: Float) -> Unit)? = null
    var onFinishCLick: ((count: Int) -> Unit)? = null

    private fun initSurface() {
        if (surfaceInit) return
        val fullWidth = getScreenWidth()
        // Scale factors are read from the current size and kept, since surfaceInit blocks later
        // calls. For example, if LONG_EDGE is 900 px and the screen is 1080 px wide, scaleLand is
        // 1.2; with a 1080×2340 layout and SHORT_EDGE 504 px, scalePortrait is min(2.6, 2.14) =
        // 2.14.
        scaleLand = fullWidth / LONG_EDGE.toFloat()
        scalePortrait = min(
            height / LONG_EDGE.toFloat(),
            width / SHORT_EDGE.toFloat()
        )
        // The empty click listener makes the black backdrop consume taps so they don't reach views
        // underneath.
        vb.blackBG.setOnClickListener { }
        vb.smallSizePreviewLayout.setOnTouchListener(smallPreviewTouchListener)
        surfaceInit = true
    }

    /**
     * A tap is a release without a drag. The first tap schedules switchSize after 300 ms. A second
     * tap inside that window cancels it and counts instead. For two quick taps: the first release
     * resets clickCount to 0 and schedules the toggle; the second, 200 ms later, cancels it and
     * raises clickCount to 1; 300 ms later onFinishCLick receives 1. Every event is consumed.
     */
    private val smallPreviewTouchListener = OnTouchListener { view, event ->
        if (transAnim?.isRunning == true) return@OnTouchListener true
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = x
                lastY = y
                inX = view.x
                inY = view.y
                moved = false
                transAnim?.cancel()
            }
            MotionEvent.ACTION_MOVE -> {
                // In full screen the card can't be dragged, but taps still work.
                if (isFullScreen) return@OnTouchListener true
                clickCount = 0
                val dx = x - lastX
                val dy = y - lastY
                // The offset is measured from the down point, not the previous move, so the card
                // stays put until the pointer leaves a 10 px square.
                if (max(abs(dx), abs(dy)) < TOUCH_SLOP) return@OnTouchListener true
                moved = true
                // The new position is the position at touch-down plus the raw pointer offset,
                // which keeps the drag independent of the card's own translation.
                view.x = inX + dx
                view.y = inY + dy
                checkBound()
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                delayJob?.cancel()
                // lastClickTime is updated in both branches, so the 300 ms window always runs from
                // the previous release.
                if (System.currentTimeMillis() - lastClickTime < DELAY_TIME && !moved) {
                    ++clickCount
                    onMultiClick?.invoke(event.rawX, event.rawY)
                    delayJob = delay(DELAY_TIME) {
                        onFinishCLick?.invoke(clickCount)
                        clickCount = 0
                    }
                    lastClickTime = System.currentTimeMillis()
                } else {
                    // Released while dragged mostly off screen: remove the video
                    if (alpha == 0.5f) {
                        onRemove?.invoke(uid)
                        WMServiceManager.rtcService.removedFrontVideo = true
                        // Returning here skips scheduling both the size toggle and the snap-back.
                        return@OnTouchListener true
                    }
                    clickCount = 0
                    lastClickTime = System.currentTimeMillis()
                    delayJob = delay(DELAY_TIME) {
                        // x and y hold the release point, and lastX and lastY still hold the down
                        // point. Within 5 px the release counts as a tap and toggles size.
                        if (max(abs(lastX - x), abs(lastY - y)) <= 5) {
                            switchSize()
                        } else {
                            if (!isFullScreen) resetAnim()
                        }
                    }
                }
            }
        }
        true
    }

    // Dims the layout when more than a third of the preview is outside the screen
    private fun checkBound() {
        val preview = vb.smallSizePreviewLayout
        // Example: with a 504 px wide card, extraX is 168, so x = -200 dims the layout while x =
        // -100 does not. The alpha belongs to this whole layout, and the touch listener reads 0.5
        // as the signal to remove on release.
        val extraX = preview.width * 1 / 3
        val extraY = preview.height * 1 / 3
        if ((preview.x < 0 && abs(preview.x) > extraX) ||
            (preview.y < 0 && abs(preview.y) > extraY) ||
            (preview.y + preview.height - getScreenHeight() > extraY) ||
            (preview.x + preview.width - getScreenWidth() > extraX)
        ) {
            alpha = 0.5f
        } else {
            alpha = 1f
        }
    }

    /**
     * Margins the snap-back keeps the card inside: 10 dp at the sides, 20 dp at the top and 70 dp
     * at the bottom.
     */
    private var paddingRect = Rect(10.dp, 20.dp, 10.dp, 70.dp)

    private var lastX = 0
    private var lastY = 0
    private var inX = 0f
    private var inY = 0f

    private var moved = false

    private fun resetAnim() {
        // Snap-back runs only when isPortrait is the opposite of isWebShare, which is the
        // orientation the start methods set. After rotate() flips isPortrait, it is skipped.
        if (!isWebShare && !isPortrait || (isWebShare && isPortrait)) return

        val preview = vb.smallSizePreviewLayout
        var dx = 0f
        var dy = 0f
        if (preview.x < paddingRect.left) {
            // Each axis is pushed back just far enough to reach its margin. A card at x = -50 with
            // a 30 px left margin gets dx = 80.
            dx = paddingRect.left - preview.x
        } else if (preview.x + preview.width > getScreenWidth() - paddingRect.right) {
            dx = (getScreenWidth() - paddingRect.right) - (preview.x + preview.width)
        }
        if (preview.y < paddingRect.top) {
            dy = paddingRect.top - preview.y
        } else if (preview.y + preview.height > getScreenHeight() - paddingRect.bottom) {
            dy = (getScreenHeight() - paddingRect.bottom) - (preview.y + preview.height)
        }
        if (dx != 0f || dy != 0f) {
            // The single animator is reused, so old update listeners are dropped before adding one
            // that captures the current start point. Its fraction from 0 to 1 over 200 ms moves
            // the card by dx and dy.
            transAnim?.removeAllUpdateListeners()
            val startX = preview.x
            val startY = preview.y
            transAnim?.addUpdateListener {
                val percent = it.animatedFraction
                preview.x = startX + dx * percent
                preview.y = startY + dy * percent
            }
            transAnim?.start()
        }
    }

    /**
     * Portrait card size. getEdges swaps the two edges for landscape.
     */
    private val SHORT_EDGE = 168.dp
    private val LONG_EDGE = 300.dp

    private var surfaceInit = false

    private var scalePortrait = 0f
    private var scaleLand = 0f

    private var isPortrait = true

    private var transAnim: ValueAnimator? =
        ValueAnimator.ofFloat(0f, 1f).setDuration(200)

    private fun initViewLayout(isFull: Boolean, isPortrait: Boolean) {
        // The rotate counter restarts at zero, so the next rotate() step begins at -90.
        rotate = 0f
        val preview = vb.smallSizePreviewLayout
        preview.rotation = rotation
        preview.setRadius(if (isFull) 0f else 15.dp.toFloat())
        val blackBG = vb.blackBG
        blackBG.visibility = if (isFull) View.VISIBLE else View.GONE
        val edges = getEdges(isPortrait)
        val layoutParams = preview.layoutParams
        layoutParams.width = edges.first
        layoutParams.height = edges.second
        var scale = 1f
        var translateX = 0f
        var translateY = 0f
        // Full screen centres a portrait-sized box and scales it. Mini mode keeps scale 1 and puts
        // the card 10 dp from the right screen edge, centred vertically. For a 1080×2340 screen
        // with a 504×900 card and 30 px for 10 dp, that gives x = 546 and y = 720.
        if (isFull) {
            translateX = (width - SHORT_EDGE) / 2f
            translateY = (height - LONG_EDGE) / 2f
            scale = if (isPortrait) {
                scalePortrait
            } else {
                scaleLand
            }
        } else {
            translateX = (getScreenWidth() - edges.first).toFloat() - 10.dp
            translateY = ((getScreenHeight() - edges.second) / 2).toFloat()
        }
        preview.layoutParams = layoutParams
        val anim = preview.animate()
        anim.scaleX(scale)
        anim.scaleY(scale)
        anim.x(translateX)
        anim.y(translateY)
        // Clearing listeners stops leftover callbacks from startFullScreenAnim, such as showing
        // the black backdrop, from acting on this move.
        anim.setUpdateListener(null)
        anim.setListener(null)
        anim.start()
    }

    private var rotate = 0f

    /**
     * Each call turns the card a further 90° counter-clockwise and derives orientation from the
     * total. Camera content is landscape at -90 and portrait at -180. Web shares start landscape,
     * so the check is offset by 90°: -90 gives portrait. Position is not changed, only rotation
     * and scale.
     */
    fun rotate() {
        val preview = vb.smallSizePreviewLayout
        rotate -= 90f

        val blackBG = vb.blackBG
        blackBG.visibility = View.VISIBLE
        isPortrait = if (isWebShare) {
             (rotate - 90f) % 180 == 0f
        } else {
            rotate % 180 == 0f
        }
        val scale = if (isPortrait) scalePortrait else scaleLand
        val anim = preview.animate()
        anim.rotation(rotate)
        anim.scaleX(scale)
        anim.scaleY(scale)
        anim.setDuration(300)
        anim.start()
    }

    /**
     * With preview true the card opens full screen and previewing blocks switchSize until
     * stopLive.
     */
    fun startLocalVideo(preview: Boolean) {
        previewing = preview
        val rtcService = WMServiceManager.rtcService
        rtcService.frontLiveUid = getSelf()!!.id
        alpha = 1f
        uid = getSelf()!!.id
        isWebShare = false
        isLocal = true
        isFullScreen = preview
        isPortrait = true
        initSurface()
        rtcService.setupLocalView(vb.smallSizePreview)
        initViewLayout(isFullScreen, isPortrait)
        vb.userInfoLayout.visibility = View.GONE
        vb.shareScreenTip.visibility = View.GONE
        vb.smallSizePreviewLayout.visibility = View.VISIBLE
        hideTip()
        this.visibility = View.VISIBLE
    }

    fun startRemoteLive(user: UserBriefSO, type: Int) {
        WMServiceManager.rtcService.frontLiveUid = user.id
        alpha = 1f
        val id = user.id
        uid = id
        // The remote view is bound with an id that AppUtils.getLiveUid builds from the user id and
        // type. Type 1 is treated as a web share with a landscape card.
        val liveUid = AppUtils.getLiveUid(uid, type)
        isWebShare = type == 1
        isPortrait = !isWebShare
        isLocal = false
        isFullScreen = false
        initSurface()
        initViewLayout(isFullScreen, isPortrait)
        vb.userInfoLayout.visibility = if (isFullScreen) View.GONE else View.VISIBLE
        vb.smallSizePreviewLayout.visibility = View.VISIBLE
        vb.shareScreenTip.visibility = View.GONE
        WMServiceManager.rtcService.setupRemoteView(vb.smallSizePreview, liveUid)
        vb.userInfoIcon.loadCircleIcon(user.userIcon(), R.mipmap.img_logo_34)
        vb.userInfoName.text = user.getDisplayName()

        // When the config requires a follow to watch and the user isn't followed, the tip stays up
        // and the method returns early. Otherwise any earlier tip is cleared.
        if (!WMServiceManager.commonService.isFollowed(id)) {
            if (getEventVM().config?.watchLiveNeedFollow == true) {
                showFollowTip(user)
                return
            }
        }

        hideTip()
    }

    /**
     * Unlike startRemoteLive, this method does not bind a remote view or set frontLiveUid. It only
     * relays out and relabels the card for the user.
     */
    fun bringUserToFront(user: UserBriefSO) {
        alpha = 1f
        uid = user.id
        isWebShare = WMServiceManager.rtcService.isWebSharing(uid)
        isPortrait = !isWebShare
        isLocal = false
        isFullScreen = false
        initSurface()
        initViewLayout(isFullScreen, isPortrait)
        vb.userInfoLayout.visibility = if (isFullScreen) View.GONE else View.VISIBLE
        vb.userInfoIcon.loadCircleIcon(user.userIcon(), R.mipmap.img_logo_34)
        vb.userInfoName.text = user.getDisplayName()
        vb.smallSizePreviewLayout.visibility = View.VISIBLE
        visibility = View.VISIBLE
        if (user.isSelf() && (isWebShare || WMServiceManager.rtcService.isSharingScreen())) {
            vb.shareScreenTip.visibility = View.VISIBLE
        } else {
            vb.shareScreenTip.visibility = View.GONE
        }
    }

    private fun showFollowTip(user: UserBriefSO) {
        // No tip is shown for the user's own stream. Otherwise the user's icon is laid over the
        // video and the follow button calls hideTip once follow returns.
        if (user.isSelf()) return
        vb.videoBG.visibility = View.VISIBLE
        vb.videoBG.loadIcon(user.userIcon(), noPlaceholder = true)
        vb.liveTipLayout.visibility = View.VISIBLE
        vb.liveTipFollowBtn.clickNoRepeat {
            getEventVM().checkRegister {
                launchNet {
                    WMServiceManager.commonService.follow(user.id, true)
                    hideTip()
                }
            }
        }
    }

    fun hideTip() {
        vb.videoBG.visibility = View.GONE
        vb.liveTipLayout.visibility = View.GONE
    }

    fun startShareScreen() {
        WMServiceManager.rtcService.frontLiveUid = getSelf()!!.id
        alpha = 1f
        uid = getSelf()!!.id
        isWebShare = false
        isLocal = false
        isFullScreen = false
        isPortrait = true
        initSurface()
        initViewLayout(isFullScreen, isPortrait)
        vb.blackBG.visibility = View.GONE
        vb.shareScreenTip.visibility = View.VISIBLE
        vb.smallSizePreviewLayout.visibility = View.VISIBLE
        hideTip()
    }

    private fun getEdges(isPortrait: Boolean): Pair<Int, Int> {
        return if (isPortrait) SHORT_EDGE to LONG_EDGE else LONG_EDGE to SHORT_EDGE
    }

    /**
     * Local video is disabled only when the argument is exactly true, so both null and false leave
     * it on. This layout stays visible and only the card is hidden.
     */
    fun stopLive(muteLocalVideo: Boolean? = true) {
        delayJob?.cancel()
        previewing = false
        WMServiceManager.rtcService.frontLiveUid = -1
        uid = -1
        isWebShare = false
        vb.blackBG.visibility = View.GONE
        // Dropping the listener keeps a pending full-screen end callback from showing the black
        // backdrop again after the stop.
        vb.smallSizePreviewLayout.animate().setListener(null)
        isFullScreen = false
        if (muteLocalVideo == true) {
            WMServiceManager.rtcService.enableLocalVideo(false)
        }
        isLocal = false
        // Removing the children drops the rendering surface, so a start method has to bind a view
        // again.
        vb.smallSizePreview.removeAllViews()
        vb.smallSizePreviewLayout.visibility = View.GONE
    }

    fun switchSize() {
        if (previewing) return
        if (isFullScreen) {
            startMiniScreenAnim()
        } else {
            startFullScreenAnim()
        }
        isFullScreen = !isFullScreen
        // The name row is shown only for non-local video in mini mode.
        if (!isLocal) vb.userInfoLayout.visibility = if (isFullScreen) View.GONE else View.VISIBLE
        onFullScreenChange?.invoke(isFullScreen)
    }

    private fun startFullScreenAnim() {
        val preview = vb.smallSizePreviewLayout
        // Web shares are centred as a landscape box and other video as a portrait box, both before
        // scaling.
        val startX = if (isWebShare) (width - LONG_EDGE) / 2f else (width - SHORT_EDGE) / 2f
        val startY = if (isWebShare) (height - SHORT_EDGE) / 2f else (height - LONG_EDGE) / 2f
        val scale = if (isPortrait) scalePortrait else scaleLand
        val anim = preview.animate()
        anim.scaleX(scale)
        anim.scaleY(scale)
        anim.x(startX)
        anim.y(startY)
        // Corner radius shrinks from 15 dp to 0 as the card grows. The backdrop appears only when
        // the animation ends.
        anim.setUpdateListener {
            preview.setRadius((1f - it.animatedFraction) * 15.dp)
        }
        anim.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                vb.blackBG.visibility = View.VISIBLE
                // ViewPropertyAnimator keeps listeners across later animate() calls on the same
                // view, so they are cleared on both end and cancel.
                anim.setListener(null)
                anim.setUpdateListener(null)
            }

            override fun onAnimationCancel(animation: Animator) {
                anim.setListener(null)
                anim.setUpdateListener(null)
            }
        })
        anim.start()
    }

    private fun startMiniScreenAnim() {
        // The backdrop hides at once. Only scale and radius animate, so x and y stay at the
        // full-screen position.
        vb.blackBG.visibility = View.GONE
        val preview = vb.smallSizePreviewLayout
        val anim = preview.animate()
        anim.scaleX(1f)
        anim.scaleY(1f)
        anim.setUpdateListener {
            preview.setRadius(15.dp * it.animatedFraction)
        }
        anim.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                anim.setListener(null)
                anim.setUpdateListener(null)
            }

            override fun onAnimationCancel(animation: Animator) {
                anim.setListener(null)
                anim.setUpdateListener(null)
            }
        })
        anim.start()
    }

}
