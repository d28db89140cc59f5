/*
 * The section strings are drawn in equal slots, each at most 18dp tall, and the whole block is
 * centred vertically in the view. A touch's y position is mapped back to a slot index. choose()
 * and touches both set the same chosen index, so a letter is reported only when the finger moves
 * into a slot other than the highlighted one.
 */
package com.bribevex.widget.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.bribevex.widget.ext.dp

/**
 * Vertical letter index beside an alphabetical list. Touching or sliding over a letter reports it
 * to the listener (which scrolls the list); choose() highlights the letter of the rows on screen.
 */
class SideBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnTouchingLetterChangedListener {
        fun onTouchingLetterChanged(s: String)
    }

    private var sections: Array<String> = emptyArray()
    /**
     * chosen is an index into sections, or -1 for none. setSection resets it because the old index
     * may not fit the new array.
     */
    private var chosen = -1
    private var listener: OnTouchingLetterChangedListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 11.dp.toFloat()
        textAlign = Paint.Align.CENTER
    }
    private val maxItemHeight = 18.dp

    fun setSection(sections: Array<String>) {
        this.sections = sections
        chosen = -1
        invalidate()
    }

    fun choose(s: String) {
        // A string that is not in sections gives -1, which clears the highlight.
        val index = sections.indexOf(s)
        if (index != chosen) {
            chosen = index
            invalidate()
        }
    }

    fun setOnTouchingLetterChangedListener(listener: OnTouchingLetterChangedListener?) {
        this.listener = listener
    }

    /** Height of one letter's slot; the letters are centred as a block. */
    private fun itemHeight(): Int =
        if (sections.isEmpty()) 0 else minOf(height / sections.size, maxItemHeight)

    /**
     * At density 1, a height of 400 with 10 sections gives 18 px slots, 180 px in all, so the
     * block starts 110 px down.
     */
    private fun topOffset(): Int = (height - itemHeight() * sections.size) / 2

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val itemHeight = itemHeight()
        if (itemHeight == 0) return
        val top = topOffset()
        // The baseline is shifted so that each glyph's ascent-to-descent box is centred in its
        // slot; ascent is negative.
        val textOffset = (itemHeight - paint.descent() - paint.ascent()) / 2
        sections.forEachIndexed { i, s ->
            val selected = i == chosen
            paint.color = if (selected) Color.parseColor("#FF3D7EFF") else Color.parseColor("#FF666666")
            paint.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            canvas.drawText(s, width / 2f, top + i * itemHeight + textOffset, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val itemHeight = itemHeight()
        if (itemHeight == 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // This stops a scrolling parent from taking over the drag until the finger lifts.
                parent?.requestDisallowInterceptTouchEvent(true)
                // toInt truncates toward zero, so a touch less than one slot above the block still
                // maps to index 0.
                val index = ((event.y - topOffset()) / itemHeight).toInt()
                if (index in sections.indices && index != chosen) {
                    chosen = index
                    listener?.onTouchingLetterChanged(sections[index])
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
        }
        return true
    }
}
