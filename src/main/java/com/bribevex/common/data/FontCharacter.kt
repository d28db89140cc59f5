/*
 * Turns a character's strokes, given as point lists scaled by the glyph size, into an anti-aliased
 * stroked bitmap, and can wrap that bitmap in an ImageSpan over a one-space string. The instance
 * methods store their results in bitmap and charSpan, while the companion functions do the actual
 * work and can be called directly. genBitmap smooths each stroke into quadratic curves through
 * midpoints and merges the stroke bounds. It then crops the image horizontally to that union plus
 * a margin, keeping the full height of size pixels.
 */
package com.bribevex.common.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ImageSpan

import kotlin.math.ceil

class FontCharacter {
    var char: Char? = null
        private set
    var charSpan: SpannableString? = null
        private set
    var bound: RectF? = null
    var bitmap: Bitmap? = null
        private set

    fun setChar(c: Char) {
        this.char = c
    }

    /**
     * charSpan becomes null when strokes is null or empty, because genBitmap then yields no
     * bitmap.
     */
    fun initSpan(context: Context, size: Int, strokes: List<List<PointF>>?) {
        this.charSpan = genSpan(context, size, strokes)
    }

    /**
     * Draws in white rather than the default black.
     */
    fun initBitmap(context: Context, size: Int, strokes: List<List<PointF>>) {
        this.bitmap = genBitmap(context, size, strokes, Color.WHITE)
    }

    fun clearSpan() {
        this.charSpan = null
    }

    companion object {
        /**
         * Stroke width scales with size, so size 60 gives a 4 px line; the text size matters when
         * the paint lays out plain text.
         */
        fun configPaint(size: Float, color: Int? = Color.BLACK): TextPaint {
            val paint = TextPaint()
            paint.isAntiAlias = true
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = Paint.Join.ROUND // 设置两笔间的交接处理方式
            paint.strokeCap = Paint.Cap.ROUND // 设置线头处理方式
            paint.strokeWidth = size / 15 // 设置线宽
            paint.color = color!!
            paint.textSize = size.toFloat() // 设置字体大小
            return paint
        }

        @Suppress("MemberVisibilityCanBePrivate")
        fun genSpan(context: Context, bitmap: Bitmap): SpannableString {
            val span = ImageSpan(context, bitmap)
            // A single space is the placeholder character that the image span covers.
            val charSpan = SpannableString(" ")
            charSpan.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            return charSpan
        }

        fun genSpan(context: Context, size: Int, strokes: List<List<PointF>>?): SpannableString? {
            val bitmap = genBitmap(context, size, strokes) ?: return null
            val span = ImageSpan(context, bitmap)
            val charSpan = SpannableString(" ")
            charSpan.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            return charSpan
        }

        fun genBitmap(
            context: Context,
            size: Int,
            strokes: List<List<PointF>>?,
            color: Int? = Color.BLACK
        ): Bitmap? {
            // Point coordinates are multiplied by s, so (0.5, 0.25) at size 80 lands at (40, 20).
            val s = size.toFloat()
            val p = configPaint(size.toFloat(), color)
            // px and py hold the previous point, which the local stroke functions share and
            // update.
            var px = 0f
            var py = 0f
            val paths = mutableListOf<Path>()
            var bound: RectF? = null

            fun startStroke(x: Float, y: Float, path: Path) {
                path.moveTo(x, y)
                px = x
                py = y
            }

            fun moveStroke(x: Float, y: Float, path: Path) {
                // The curve uses the previous point as its control and ends at the midpoint; for
                // example, a previous point of (10,10) and a new point of (20,30) curve to
                // (15,20).
                path.quadTo(px, py, (px + x) / 2, (py + y) / 2)
                px = x
                py = y
            }

            fun endStroke(path: Path) {
                // Curves stop at midpoints, so a final line reaches the last real point.
                path.lineTo(px, py)
            }

            // Grows f1 in place until it also covers f.
            fun mergeBound(f: RectF, f1: RectF) {
                if (f.left < f1.left) {
                    f1.left = f.left
                }
                if (f.right > f1.right) {
                    f1.right = f.right
                }
                if (f.top < f1.top) {
                    f1.top = f.top
                }
                if (f.bottom > f1.bottom) {
                    f1.bottom = f.bottom
                }
            }

            strokes?.forEach {
                val path = Path()
                it.forEachIndexed { i, p ->
                    when (i) {
                        0 -> {
                            startStroke(p.x * s, p.y * s, path)
                        }
                        else -> {
                            moveStroke(p.x * s, p.y * s, path)
                            if (i == it.size - 1) {
                                endStroke(path)
                            }
                        }
                    }
                }
                paths.add(path)
                val bnd = RectF()
                path.computeBounds(bnd, true)
                // The first stroke's rectangle becomes the accumulator, and later bounds are
                // merged into that same object.
                if (bound == null) {
                    bound = bnd
                } else {
                    mergeBound(bnd, bound!!)
                }
            }
            // Null or empty strokes leave paths empty, so the function returns null.
            if (paths.size > 0) {
                // Width is the union width rounded up plus three stroke widths; for example, 30.2
                // at stroke 4 gives 31 + 12 = 43 px. Height stays size and is not cropped, so ink
                // outside 0..size is cut off.
                val w = ceil(bound!!.width()).plus(p.strokeWidth * 3)
                val x = bound!!.left
                val metrics = context.resources.displayMetrics
                // Passing DisplayMetrics gives the bitmap the screen density.
                val bmp = Bitmap.createBitmap(metrics, w.toInt(), size, Bitmap.Config.ARGB_8888)
                val cv = Canvas(bmp)
                val matrix = Matrix()
                // Moves the leftmost ink to 1.5 stroke widths from the edge; with left 12 and
                // stroke 4, paths shift by -6, leaving room for the half-width of the stroke.
                matrix.postTranslate(-x + p.strokeWidth * 3 / 2, 0f)
                paths.forEach { path ->
                    path.transform(matrix)
                    cv.drawPath(path, p)
                }
                return bmp
            }
            return null
        }
    }
}
