/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a looping Lottie animation centred at
 * 40dp. The animation is loaded from an asset and plays only once the pull passes the release
 * threshold. It pauses again when the pull drops back or the refresh finishes. Most other header
 * callbacks are left empty, and horizontal drag and auto-open are refused.
 */
package com.bribevex.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.bribevex.widget.ext.dp
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class SmartHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RefreshHeader {
    private var lottieView: LottieAnimationView? = null
    private var dragging = false

    init {
        gravity = Gravity.CENTER_HORIZONTAL
        lottieView = LottieAnimationView(context)
        // A repeat count of -1 makes the animation loop until it is paused.
        lottieView?.repeatCount = -1
        // The composition loads asynchronously, so the view stays blank until this listener sets
        // it.
        LottieCompositionFactory.fromAsset(context, "lottie/loading.json").addListener {
            lottieView?.setComposition(it)
        }
        addView(lottieView, 40.dp, 40.dp)
    }

    override fun setPrimaryColors(vararg colors: Int) {}

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {}

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        dragging = false
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun isSupportHorizontalDrag() = false

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {}

    /**
     * The returned value is the delay in milliseconds that the refresh layout waits before closing
     * the header.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        lottieView?.pauseAnimation()
        return 200
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // Playback resumes only once the user has pulled far enough to trigger a refresh. It
        // pauses while pulling below that point or on entering two-level mode.
        if (newState == RefreshState.ReleaseToRefresh) {
            lottieView?.resumeAnimation()
        } else if (newState == RefreshState.ReleaseToTwoLevel || newState == RefreshState.PullDownToRefresh) {
            lottieView?.pauseAnimation()
        }
    }

    override fun getView() = this

    /**
     * Translate makes the header move along with the pulled content.
     */
    override fun getSpinnerStyle() = SpinnerStyle.Translate
}
