/*
 * Base type for objects placed on the map grid, whose position is a grid cell (gx, gy) times
 * GRID_SIZE plus a pixel drag offset. A pick-up sequence calls selected to start a scale animation
 * written to scaleSize, then drag while moving, then drop, which commits the offset to a cell and
 * reverses the animation. draw simply forwards to the subclass onDraw.
 */
package com.bribevex.metaverse.data

import android.animation.ValueAnimator
import android.graphics.Canvas
import com.bribevex.metaverse.ui.MetaverseMap

abstract class MapObj(var gx: Int, var gy: Int) {
    private var scaleAnim: ValueAnimator? = null
    private var moving = false
    private var dragX = 0f
    private var dragY = 0f
    var scaleSize = 1f

    protected val GRID_SIZE = MetaverseMap.GRID_SIZE.toFloat()

    fun selected() {
        scaleAnim =
            ValueAnimator.ofFloat(1f, 0.92f, 1.2f, 1.4f).setDuration(480).apply {
                addUpdateListener {
                    scaleSize = it.animatedValue as Float
                }
            }
        scaleAnim?.start()
    }

    /**
     * Only true commits the move, so false or null returns the object to its original cell; no
     * animator runs if selected was never called.
     */
    fun drop(success: Boolean? = true) {
        if (success == true) {
            gx = curGridX()
            gy = curGridY()
        }
        dragX = 0f
        dragY = 0f
        moving = false
        scaleAnim?.reverse()
    }

    fun drag(tX: Float, tY: Float) {
        dragX = tX
        dragY = tY
        moving = true
    }

    open fun curX(): Float {
        return gx * GRID_SIZE + dragX
    }

    open fun curY(): Float {
        return gy * GRID_SIZE + dragY
    }

    /**
     * The offset is truncated toward zero, so a drag of 1.7 cells adds 1 and a drag of -0.5 cells
     * adds 0.
     */
    fun curGridX(): Int {
        return gx + (dragX / GRID_SIZE).toInt()
    }

    fun curGridY(): Int {
        return gy + (dragY / GRID_SIZE).toInt()
    }

    fun draw(canvas: Canvas, scale: Float? = 1f) {
        onDraw(canvas, scale)
    }

    protected abstract fun onDraw(canvas: Canvas, scale: Float?)

}
