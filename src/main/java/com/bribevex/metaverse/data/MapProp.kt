/*
 * Draws one prop on a map grid cell, either as emoji text or as a bitmap loaded from a URL.
 * Assigning `prop` starts a load that prefers `extImgThumb` and falls back to `icon`. The load's
 * callback fills `bitmap`, and until then `onDraw` draws nothing for an image prop. `onDraw` picks
 * one of three scaling paths from the map scale and `scaleSize`. `collide` tests exact grid-cell
 * equality.
 */
package com.bribevex.metaverse.data

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point

import com.bribevex.common.ext.loadBitmap
import com.bribevex.data.network.response.WorldToolSO
import com.bribevex.metaverse.ui.MetaverseMap
import com.bribevex.widget.ext.getDp

class MapProp(gx: Int, gy: Int) : MapObj(gx, gy) {

    /**
     * Stays null until the `loadBitmap` callback assigns it, and `onDraw` skips the image branch
     * while it is null.
     */
    var bitmap: Bitmap? = null
    private fun initBitmap(url: String) {
        // Requests a square bitmap of `GRID_SIZE` on each side, so it fills exactly one cell.
        url.loadBitmap(MetaverseMap.GRID_SIZE, MetaverseMap.GRID_SIZE) {
            bitmap = it
        }
    }

    private val propPaint = Paint()
    var prop: WorldToolSO? = null
        set(value) {
            // `extImgThumb` wins over `icon`, and if both are null no load is started.
            if (value?.extImgThumb != null) {
                initBitmap(value.extImgThumb!!)
            } else {
                value?.icon?.let {
                    initBitmap(it)
                }
            }
            field = value
        }
    /**
     * Base size in dp, multiplied by `scaleSize` on every emoji draw.
     */
    private val textSize = getDp(16)
    private var fontY = 0f
    var type = PropType.FLOOR

    init {
        propPaint.color = Color.parseColor("#FF00FF")
        type = PropType.FLOOR
    }

    fun collide(gx: Int, gy: Int): Boolean {
        return this.gx == gx && this.gy == gy
    }

    fun collide(p: Point) = collide(p.x, p.y)

    private val matrix = Matrix()

    override fun onDraw(canvas: Canvas, scale: Float?) {
        val curX = curX()
        val curY = curY()
        // An emoji takes precedence, and the early return means a loaded bitmap is never drawn for
        // that prop.
        prop?.emoji?.let { e ->
            propPaint.textSize = textSize * this.scaleSize
            //re-calculate font y every frame
            fontY = -propPaint.fontMetrics.top
            // `drawText` places the baseline at y, and `fontMetrics.top` is negative, so adding
            // its negation puts the glyph's top near `curY`.
            canvas.drawText(e, curX, curY + fontY, propPaint)
            return
        }

        // The bitmap is drawn while icon or extImgThumb is set.
        if ((prop?.icon != null || prop?.extImgThumb != null) && bitmap != null) {
            // A null map scale is treated as no scaling.
            val s = scale ?: 1f
            // The cell's centre, used below as the pivot for `scaleSize`.
            val relCx = GRID_SIZE / 2f + curX
            val relCy = GRID_SIZE / 2f + curY
            // With a map scale, both the bitmap size and its position are scaled, ignoring
            // `scaleSize`. For example, `s` = 2 and `curX` = 10 draws at x = 20 at double size.
            if (s != 1f) {
                //频繁进行创建Bitmap的开销与canvas.scale()相比哪个更小？
                matrix.reset()
                matrix.postScale(s, s)
                matrix.postTranslate(curX * s, curY * s)
                canvas.drawBitmap(bitmap!!, matrix, propPaint)
            } else if (scaleSize != 1f) {
                canvas.save()
                canvas.scale(scaleSize, scaleSize, relCx, relCy)
                canvas.drawBitmap(bitmap!!, curX, curY, propPaint)
                canvas.restore()
            } else {
                canvas.drawBitmap(bitmap!!, curX, curY, propPaint)
            }
        }
    }

}
