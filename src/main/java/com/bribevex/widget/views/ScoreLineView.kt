/*
 * Draws a series of float values as a smoothed line that is revealed from left to right. Setting
 * drawPoints resets the reveal and requests a redraw. The next onDraw builds the path once from
 * the view's current size. Each frame after that widens a clip rectangle by a fixed step and
 * requests another frame until the clip reaches the full width.
 */
package com.bribevex.widget.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.bribevex.widget.ext.dp
import com.bribevex.widget.ext.getDp

class ScoreLineView : View {

    var isStraightLine = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    private var paint = Paint()
    var path = Path()
    private var secW = 0
    private var secH = 0f
    private var SPEED = 15
    private var rightB = 0
    private var min = 0f
    private var max = 0f
    private var isRunning = false
    private var prepared = false

    var drawPoints: Array<Float>? = null
        set(value) {
            field = value
            start()
        }

    private fun start() {
        rightB = 0
        isRunning = true
        // Clearing this makes the next onDraw rebuild the path from the new values.
        prepared = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (!prepared) prepare()
        // Reveal the line progressively by widening the clip on each frame
        rightB += SPEED
        canvas.clipRect(0, 0, rightB, height)
        drawLines(canvas)
        if (isRunning) {
            // Once the clip covers the width, the animation stops and frames are no longer
            // requested.
            if (rightB >= width) {
                isRunning = false
            } else {
                run()
            }
        }
    }

    private fun prepare() {
        paint.also {
            it.isAntiAlias = true
            it.style = Paint.Style.STROKE
            it.strokeWidth = 2.dp.toFloat()
            it.color = Color.parseColor("#FFF9C20B")
        }
        drawPoints?.run {
            path.reset()
            // Needs at least one value; an empty array leaves the path empty and draws nothing.
            max = maxOrNull() ?: return@run
            min = minOrNull()!!
            // When all values are equal, the value range is zero and cannot be scaled, so a flat
            // line is drawn at half the height.
            if (min == max) {
                val y = if (isStraightLine) {
                    height / 2
                } else {
                    height / 2
                }
                path.moveTo(0F, y.toFloat())
                path.lineTo(width.toFloat(), y.toFloat())
            } else {
                // This is integer division: a width of 300 with 4 values gives 75 px per step. The
                // last point then sits at x=225, so the path is extended to the right edge
                // afterwards.
                secW = width / size
                // Maps the value range onto the height less 4dp. The maximum lands 2dp below the
                // top and the minimum 2dp above the bottom.
                secH = (height - 4.dp) / (max - min)
                path.moveTo(0f, yOfScore(get(0)))
                if (size > 1) {
                    var lastY = 0f
                    for (i in 1 until size) {
                        val x0 = xOfIndex(i - 1)
                        val y0 = yOfScore(get(i - 1))
                        val x1 = xOfIndex(i)
                        val y1 = yOfScore(get(i))
                        if (y0 == y1) {
                            path.lineTo(x1, y1)
                        } else {
                            // Both control points share the midpoint x, so the curve leaves and
                            // enters each point horizontally.
                            val middleX = x0 + secW / 2f
                            path.cubicTo(middleX, y0, middleX, y1, x1, y1)
                        }
                        lastY = y1
                    }
                    path.lineTo(width.toFloat(), lastY)
                } else {
                    path.lineTo(width.toFloat(), (height / 2).toFloat())
                }
            }
        }
        prepared = true
    }

    private fun yOfScore(score: Float): Float {
        val cy = score - min
        // Screen y grows downward, so higher scores are drawn nearer the top.
        return height - 2.dp - cy * secH
    }

    private fun xOfIndex(index: Int): Float {
        return secW * index + 0F
    }

    private fun drawLines(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    private fun run() {
        // Schedules another onDraw, which continues the reveal.
        postInvalidate()
    }


}
