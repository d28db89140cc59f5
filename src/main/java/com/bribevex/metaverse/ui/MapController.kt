/*
 * A circular on-screen direction pad. Each touch point becomes one of four directions by its angle
 * from the centre, and touches inside a central dead zone are ignored. On each change of
 * direction, `onGo` fires at once. After 500 ms, a coroutine begins repeating `onGo` every 15 ms
 * for as long as `pressKey` is not NONE. Lifting or cancelling the touch sets `pressKey` to NONE
 * and cancels both jobs. `pressKey` is volatile because the coroutine reads it while touch
 * handling writes it.
 */
package com.bribevex.metaverse.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.bribevex.common.base.appContext
import com.bribevex.common.ext.delay
import com.bribevex.common.ext.launchIO
import com.bribevex.module_live_voice.R
import com.bribevex.widget.ext.getDp

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay as coroutineDelay
import kotlin.math.atan2
import kotlin.math.sqrt

class MapController @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val controllerPaint = Paint()
    private val arrowPaint = Paint()
    private var centerX = 0f
    private var centerY = 0f
    
    @Volatile
    private var pressKey: Direction = Direction.NONE
    private val path = Path()
    /**
     * Indexes 0 to 3 hold the left, up, right and down arrows, and `drawController` relies on this
     * order.
     */
    private val arrowImages = arrayOfNulls<Bitmap>(4)
    private var onGo: ((Direction) -> Unit)? = null
    /**
     * The listener is called from touch handling and also from inside the coroutine started by
     * `launchIO` while a direction is held.
     */
    fun setOnGo(l: ((Direction) -> Unit)?) { onGo = l }
    private var pressJob: Job? = null
    private var delayPressJob: Job? = null
    
    init {
        controllerPaint.color = Color.parseColor("#0d000000")
        controllerPaint.style = Paint.Style.FILL
        loadImages()
    }
    
    private fun loadImages() {
        arrowImages[0] =
            BitmapFactory.decodeResource(appContext.resources, R.mipmap.map_arrow_left)
        arrowImages[1] = BitmapFactory.decodeResource(appContext.resources, R.mipmap.map_arrow_up)
        arrowImages[2] =
            BitmapFactory.decodeResource(appContext.resources, R.mipmap.map_arrow_right)
        arrowImages[3] =
            BitmapFactory.decodeResource(appContext.resources, R.mipmap.map_arrow_down)
    }
    
    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        centerX = (getWidth() / 2).toFloat()
        centerY = (getHeight() / 2).toFloat()
        path.reset()
        // This 30 dp circle is later clipped out, so the pressed highlight is drawn as a ring
        // segment.
        path.addCircle(centerX, centerY, getDp(30).toFloat(), Path.Direction.CW)
    }
    
    private fun checkPress(x: Float, y: Float) {
        val xDiff = (x - centerX).toDouble()
        val yDiff = (y - centerY).toDouble()
        val center = sqrt(xDiff * xDiff + yDiff * yDiff)
        // Dead zone: with width 200, touches within 50 px of the centre return early and leave the
        // current `pressKey` unchanged.
        if (center < getWidth() / 4) {
            //// ignore
            return
        }
        // In screen coordinates y grows downward, so positive angles point down. For example,
        // xDiff 0 and yDiff 80 gives π/2, which maps to DOWN.
        val inRange = atan2(yDiff, xDiff)
        var direction = Direction.NONE
        if (inRange < Math.PI / 4 && inRange > -Math.PI / 4) {
            direction = Direction.RIGHT
        } else if (inRange > Math.PI / 4 && inRange < 3 * Math.PI / 4) {
            direction = Direction.DOWN
        } else if (inRange > 3 * Math.PI / 4 || inRange < -3 * Math.PI / 4) {
            direction = Direction.LEFT
        } else if (inRange > -3 * Math.PI / 4 && inRange < -Math.PI / 4) {
            direction = Direction.UP
        }
        if (pressKey != direction) {
            pressKey = direction
            onGo?.invoke(pressKey)
            // A new 500 ms timer starts only if none is pending. If the old timer already fired,
            // `delayRepeatPress` replaces the running loop.
            if (pressJob == null || pressJob!!.isCompleted) {
                pressJob = delay(500L) {
                    delayRepeatPress()
                }
            }
            invalidate()
        }
    }
    
    private fun drawController(canvas: Canvas) {
        //draw background
        canvas.drawCircle(centerX, centerY, (getWidth() / 2).toFloat(), controllerPaint)
        //inner circle
        canvas.drawCircle(centerX, centerY, (getWidth() / 5).toFloat(), controllerPaint)
        // Arrows sit on a circle of radius 3/8 of the width, between the inner circle (width/5)
        // and the outer edge (width/2). With width 200, that radius is 75.
        val radius = getWidth() * 3 / 8f
        if (arrowImages[0] != null) {
            // Half the bitmap width is used as the offset on both axes to centre each arrow on its
            // point.
            val xl = arrowImages[0]!!.width / 2
            canvas.drawBitmap(
                arrowImages[0]!!, centerX - radius - xl, centerY - xl, arrowPaint
            )
            canvas.drawBitmap(
                arrowImages[1]!!, centerX - xl, centerY - radius - xl, arrowPaint
            )
            canvas.drawBitmap(
                arrowImages[2]!!, centerX + radius - xl, centerY - xl, arrowPaint
            )
            canvas.drawBitmap(
                arrowImages[3]!!, centerX - xl, centerY + radius - xl, arrowPaint
            )
        }
    }
    
    private fun drawPressController(canvas: Canvas) {
        if (pressKey == Direction.NONE) return
        val radius = (getWidth() / 2).toFloat()
        val rect = RectF(
            centerX - radius, centerY - radius, centerX + radius, centerY + radius
        )
        canvas.save()
        canvas.clipRect(
            centerX - radius, centerY - radius, centerX + radius, centerY + radius
        )
        // DIFFERENCE removes the inner 30 dp circle from the drawable area.
        canvas.clipPath(path, Region.Op.DIFFERENCE)
        controllerPaint.color = Color.parseColor("#0d000000")
        when (pressKey) {
            // Angles are in degrees, clockwise from 3 o'clock, matching the atan2 sectors. UP
            // sweeps from -135 to -45.
            Direction.UP -> canvas.drawArc(rect, -135f, 90f, true, controllerPaint)
            Direction.LEFT -> canvas.drawArc(rect, 135f, 90f, true, controllerPaint)
            Direction.RIGHT -> canvas.drawArc(rect, -45f, 90f, true, controllerPaint)
            Direction.DOWN -> canvas.drawArc(rect, 45f, 90f, true, controllerPaint)
            else -> {}
        }
        canvas.restore()
    }
    
    private fun delayRepeatPress() {
        // Cancelling first keeps at most one repeat loop running.
        delayPressJob?.cancel()
        delayPressJob = launchIO {
            var key = pressKey
            // `pressKey` is reread every 15 ms, so the loop ends once a touch release sets it to
            // NONE.
            while (key != Direction.NONE) {
                onGo?.invoke(key)
                coroutineDelay(15L)
                key = pressKey
            }
        }
    }
    
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawController(canvas)
        drawPressController(canvas)
    }
    
    private val parentHeight: Int
        get() = (parent as View).height
    
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                checkPress(event.x, event.y)
            }
            
            MotionEvent.ACTION_MOVE -> {
                checkPress(event.x, event.y)
            }
            
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clearing the key stops the repeat loop even if cancellation has not yet taken
                // effect.
                pressKey = Direction.NONE
                pressJob?.cancel()
                pressJob = null
                delayPressJob?.cancel()
                invalidate()
            }
        }
        // Returning true keeps this view receiving MOVE and UP events for the whole gesture.
        return true
    }
    
}
