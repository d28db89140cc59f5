package com.bribevex.common.ui.view.font

import android.content.Context
import android.graphics.Bitmap
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.bribevex.common.data.FontCharacter
import com.bribevex.data.service.WMServiceManager

/**
 * The text field of the hand-drawn font preview: each typed letter the user's font has is shown as
 * its drawn glyph (FontCharacter.genSpan, at the text's size and colour), the others in the field's font.
 */
class DiyFontEditor @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    /** The drawn glyph of each letter met so far (null: the font has none), drawn once. */
    private val glyphs = HashMap<Char, Bitmap?>()

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                s.getSpans(0, s.length, ImageSpan::class.java).forEach { s.removeSpan(it) }
                val set = WMServiceManager.commonService.loadFontSet()
                s.forEachIndexed { i, c ->
                    val glyph = glyphs.getOrPut(c) { FontCharacter.genBitmap(context, textSize.toInt(), set.getPoints(c), currentTextColor) }
                        ?: return@forEachIndexed
                    FontCharacter.genSpan(context, glyph).getSpans(0, 1, ImageSpan::class.java).forEach {
                        s.setSpan(it, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        })
    }
}
