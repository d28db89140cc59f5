/*
 * Renders sentences as bitmaps that use hand-drawn stroke glyphs. initBitmap must run first: it
 * sets the paint, border and maximum width, and renders each FontSet character once into a white
 * FontCharacter bitmap. genBitmap then swaps every known character for its image span and wraps
 * the text with StaticLayout. It draws the result over a gradient background, so characters
 * without glyphs stay as ordinary text in the same paint.
 */
package com.bribevex.common.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ImageSpan

import com.bribevex.common.base.getAppContext
import com.bribevex.common.util.SettingUtil
import com.bribevex.common.util.XLog
import com.bribevex.data.local.FontSet
import com.bribevex.widget.ext.getDp

class DiyCharsSet {
    private var isInited = false
    /**
     * Padding in pixels on every side of the output, replaced by initBitmap.
     */
    private var BORDER = 10.getDp()
    private val characters = mutableMapOf<Char, FontCharacter>()
    private var paint: TextPaint? = null
    private var maxW: Int = 0

    /**
     * fontSize sets the text size and, truncated to an int, the height of every glyph bitmap;
     * entries with a null stroke list are skipped.
     */
    fun initBitmap(context: Context, fontSet: FontSet, fontSize: Float, maxW: Int, border: Int? = 10.getDp()) {
        this.BORDER = border!!
        // configPaint returns a STROKE paint, so it is switched to FILL here so that plain-text
        // characters render solid.
        paint = FontCharacter.configPaint(fontSize, Color.WHITE)
        paint!!.style = Paint.Style.FILL
        this.maxW = maxW
        for ((c, v) in fontSet.items) {
            if (v != null) {
                val ch = FontCharacter()
                ch.setChar(c)
                ch.initBitmap(context, fontSize.toInt(), v)
                this.characters[c] = ch
            }
        }
        this.isInited = true
    }


    /**
     * Null for characters never loaded or whose strokes produced no path.
     */
    fun genCharBitmap(c: Char): Bitmap? {
        return this.characters[c]?.bitmap
    }

    fun genBitmap(sentence: String): Bitmap {
        val ss = SpannableStringBuilder(sentence)
        // Each iterated Char is one string index, so the span p..p+1 covers exactly that
        // character.
        var p = 0
        val iterator = sentence.iterator()
        while (iterator.hasNext()) {
            val c = iterator.next()
            val bmp = this.characters[c]?.bitmap
            if (bmp != null) {
                ss.setSpan(
                    ImageSpan(getAppContext(), bmp),
                    p,
                    p + 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            p += 1
        }
        // Lay out with StaticLayout, then draw on canvas
        val lb = StaticLayout.Builder.obtain(ss, 0, ss.length, this.paint!!, maxW - BORDER * 2).build()
        // A single line shrinks to fit, so a 200.4 px line plus 60 px of border gives a 260 px
        // width; wrapped text uses the full maxW.
        val w = if (lb.lineCount == 1) {
            lb.getLineWidth(0).plus(BORDER * 2).toInt()
        } else {
            maxW
        }
        val h = lb.height + BORDER * 2
        @Suppress("LocalVariableName") val bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        @Suppress("LocalVariableName") val c = Canvas(bm)
        // Bg
        val shader = LinearGradient(
            0f, 0f, w.toFloat(), h.toFloat(),
            SettingUtil.fontBGColor,
            null,
            Shader.TileMode.CLAMP
        )
        val shaderPt = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.shader = shader
        }
        c.drawRect(0f, 0f, w.toFloat(), h.toFloat(), shaderPt)
        // Shifts the origin so the layout is drawn inside the border.
        c.translate(BORDER.toFloat(), BORDER.toFloat())
        lb.draw(c)
        XLog.d("genBitmap ${bm.width} ${bm.height}")
        return bm
    }

}
