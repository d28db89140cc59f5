package com.bribevex.widget.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View

/**
 * Voice activity ring: each addRipple() sends one circle outward from 60% of the view's radius to
 * its edge, fading as it grows. Calls closer together than [MIN_GAP_MS] add no new circle, so a
 * steady stream of "speaking" events gives evenly spaced rings.
 */
class RippleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }
    private val startTimes = ArrayList<Long>()

    fun addRipple() {
        val now = SystemClock.uptimeMillis()
        if (startTimes.isNotEmpty() && now - startTimes.last() < MIN_GAP_MS) return
        startTimes.add(now)
        postInvalidateOnAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val now = SystemClock.uptimeMillis()
        startTimes.removeAll { now - it >= DURATION_MS }
        if (startTimes.isEmpty()) return
        val cx = width / 2f
        val cy = height / 2f
        val outer = minOf(width, height) / 2f
        val inner = outer * 0.6f
        for (start in startTimes) {
            val fraction = (now - start).toFloat() / DURATION_MS
            paint.alpha = ((1 - fraction) * 150).toInt()
            canvas.drawCircle(cx, cy, inner + (outer - inner) * fraction, paint)
        }
        postInvalidateOnAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        startTimes.clear()
    }

    private companion object {
        const val DURATION_MS = 1200L
        const val MIN_GAP_MS = 400L
    }
}
