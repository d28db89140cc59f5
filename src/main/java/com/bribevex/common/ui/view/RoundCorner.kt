/*
 * A Glide BitmapTransformation that clips an image to a rectangle whose four corners each get
 * their own radius, given in dp and turned into pixels at construction. transform paints the
 * source through a BitmapShader onto a pooled bitmap of the same size, filling only a rounded-rect
 * path. equals, hashCode and the disk cache key let Glide tell transformations with different
 * radii apart.
 */
package com.bribevex.common.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class RoundCorner(
    context: Context,
    private var leftTop: Float = 0F,
    private var rightTop: Float = 0F,
    private var rightBottom: Float = 0F,
    private var leftBottom: Float = 0F
) : BitmapTransformation() {

    /**
     * Property initializers run before the init block, so ID holds the dp values as passed, e.g.
     * RoundCorner(ctx, 8F) gives a suffix of 8.00.00.00.0.
     */
    private val ID = "com.bribevex.common.ui.view.RoundCorner${leftTop}${rightTop}${leftBottom}${rightBottom}"

    private val ID_BYTES = (ID).toByteArray(Key.CHARSET)

    init {
        this.leftTop = dip2px(context, leftTop).toFloat()
        this.rightTop = dip2px(context, rightTop).toFloat()
        this.leftBottom = dip2px(context, leftBottom).toFloat()
        this.rightBottom = dip2px(context, rightBottom).toFloat()
    }

    fun dip2px(context: Context, dip: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds positive values to the nearest pixel: 8 dp at density 2.75 is 22.0
        // plus 0.5, so 22; at density 3.0 it is 24.
        return (dip * scale + 0.5f).toInt()
    }


    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The result keeps the source's size, not outWidth and outHeight.
        val bitmap = pool[width, height, Bitmap.Config.ARGB_8888]
        bitmap.setHasAlpha(true)

        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(
            toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
        )
        val rectF = RectF(0F, 0F, width.toFloat(), height.toFloat())
        // Path.addRoundRect takes an x and y radius per corner, clockwise from top-left.
        val radius = floatArrayOf(
            leftTop, leftTop,
            rightTop, rightTop,
            rightBottom, rightBottom,
            leftBottom, leftBottom
        )
        val path = Path()
        path.addRoundRect(rectF, radius, Path.Direction.CW)
        canvas.drawPath(path, paint)
        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        return other is RoundCorner && leftTop == other.leftTop && rightTop == other.rightTop && leftBottom == other.leftBottom && rightBottom == other.rightBottom
    }

    override fun hashCode(): Int {
        return ID.hashCode() + leftTop.hashCode() + rightTop.hashCode() + leftBottom.hashCode() + rightBottom.hashCode()
    }

    /**
     * The disk key uses ID, so it depends on the dp radii rather than the pixel values.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

}
