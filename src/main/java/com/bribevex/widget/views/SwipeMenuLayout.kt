/*
 * Shows the menu by scrolling this whole view sideways, with scrollX kept between 0 (closed) and
 * menuWidth (fully open). onMeasure sizes the row, lines the menu children up to its height and
 * totals their widths, and onLayout places every child in one row starting at the left edge.
 * Intercept and touch handling share downX, downY, lastX and dragging, so a swipe that starts over
 * a clickable child still moves the row. Every swipe ends in a 250ms ValueAnimator held in settle,
 * and each new touch or settle cancels the one before.
 */
package com.bribevex.widget.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

/**
 * List row with a hidden menu: the first child is the row, the other children sit side by side to
 * its right. Swiping left reveals them; on release the row snaps open when more than half of the
 * menu shows, else closed. resetStatus() closes it.
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var settle: ValueAnimator? = null
    /**
     * Total width of the visible menu children, and so the furthest the row can scroll open.
     */
    private var menuWidth = 0
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var dragging = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val content = getChildAt(0)
        measureChild(content, widthMeasureSpec, heightMeasureSpec)
        val width = resolveSize(content.measuredWidth, widthMeasureSpec)
        val height = resolveSize(content.measuredHeight, heightMeasureSpec)
        // Menu children take the row's exact height but their own natural width.
        val menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        menuWidth = 0
        for (i in 1 until childCount) {
            val menu = getChildAt(i)
            if (menu.visibility == GONE) continue
            measureChild(menu, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeightSpec)
            menuWidth += menu.measuredWidth
        }
        // The row is measured again at the resolved size when the parent's limit differs, e.g. it
        // asks for 500px under an AT_MOST 400 spec and is re-measured at exactly 400.
        if (content.measuredWidth != width || content.measuredHeight != height) {
            content.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // Each child starts where the previous one ended, so the menu lies past the right edge
            // until scrollX brings it in.
            child.layout(left, 0, left + child.measuredWidth, child.measuredHeight)
            left += child.measuredWidth
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastX = ev.x
                dragging = false
                settle?.cancel()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                // Only a move past the slop that is more sideways than vertical is taken from the
                // children; vertical drags stay with the list.
                if (abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    startDrag(ev.x)
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            // A down reaching here means no child took it; returning true keeps the moves coming.
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastX = ev.x
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && abs(ev.x - downX) > touchSlop) startDrag(ev.x)
                if (dragging) {
                    // Moving the finger left raises scrollX: with menuWidth 200 and scrollX 150,
                    // an 80px move gives 230, clamped to 200.
                    val target = (scrollX + (lastX - ev.x)).toInt().coerceIn(0, menuWidth)
                    scrollTo(target, 0)
                    lastX = ev.x
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    // With menuWidth 200, a release at scrollX 101 opens fully, while one at 100
                    // closes.
                    smoothScrollTo(if (scrollX > menuWidth / 2) menuWidth else 0)
                }
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }

    private fun startDrag(x: Float) {
        dragging = true
        lastX = x
        // Keeps the parent list from scrolling while the row is being dragged.
        parent?.requestDisallowInterceptTouchEvent(true)
    }

    private fun smoothScrollTo(x: Int) {
        settle?.cancel()
        settle = ValueAnimator.ofInt(scrollX, x).apply {
            duration = 250
            addUpdateListener { scrollTo(it.animatedValue as Int, 0) }
            start()
        }
    }

    /** Closes the menu (at once when the view is not on screen, e.g. a recycled row). */
    fun resetStatus() {
        if (scrollX == 0) return
        if (isAttachedToWindow) {
            smoothScrollTo(0)
        } else {
            // A detached row is not drawn, so it jumps closed rather than animating.
            settle?.cancel()
            scrollTo(0, 0)
        }
    }
}
