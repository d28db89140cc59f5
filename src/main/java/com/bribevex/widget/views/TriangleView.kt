/*
 * Draws a filled grey outline whose path is rebuilt from the view's own width and height.
 * onSizeChanged calls initPath, which fills the shared path field and invalidates the view, and
 * onDraw then fills that path with the anti-aliased paint made in init.
 */
package com.bribevex.widget.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.bribevex.widget.ext.getDp

class TriangleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var path: Path = Path()
    var paint: Paint? = null

    init {
        paint = Paint().apply {
            color = Color.parseColor("#FF999999")
            strokeWidth = 1.getDp().toFloat()
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawPath(path, paint!!)
    }

    /**
     * The path has to be built here rather than in init, because width and height are still 0
     * before the first layout.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initPath()
    }

    private fun initPath() {
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        path.reset()
        // For an 80x60 view, the path runs from (10,0) down to (8,40), curves through control
        // point (8,48) back to (10,40), then goes to (72,0). Filling closes the shape back to the
        // start point.
        path.moveTo(viewWidth / 8, 0f)
        path.lineTo(viewWidth / 10, 2 * viewHeight / 3)
        path.quadTo(viewWidth / 10, 4 * viewHeight / 5, viewWidth / 8, 2 * viewHeight / 3)
        path.lineTo(9 * viewWidth / 10, 0f)
        invalidate()
    }
}
