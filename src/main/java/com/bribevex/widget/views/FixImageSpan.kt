package com.bribevex.widget.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes

/**
 * ImageSpan centred on the text line instead of sitting on the baseline, so an icon in a line of
 * text lines up with the letters whatever the font size.
 */
class FixImageSpan : ImageSpan {

    constructor(context: Context, @DrawableRes resourceId: Int) : super(context, resourceId)

    constructor(drawable: Drawable) : super(drawable)

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val rect = drawable.bounds
        if (fm != null) {
            val fontFm = paint.fontMetricsInt
            val fontHeight = fontFm.descent - fontFm.ascent
            val centerY = fontFm.ascent + fontHeight / 2
            // The line grows to the image when the image is taller than the text.
            fm.ascent = minOf(fontFm.ascent, centerY - rect.height() / 2)
            fm.descent = maxOf(fontFm.descent, centerY + rect.height() / 2)
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        return rect.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        val fm = paint.fontMetricsInt
        // y is the baseline: the text's centre is half way between ascent and descent from it.
        val transY = y + (fm.descent + fm.ascent) / 2 - d.bounds.height() / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
