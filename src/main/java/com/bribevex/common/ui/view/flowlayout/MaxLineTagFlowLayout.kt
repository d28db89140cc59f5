/*
 * Limits a tag flow to maxLines rows. After the parent has measured, it replays the row wrapping
 * from the children's widths, makes the tags past the last allowed row invisible and shrinks the
 * height to the rows kept.
 */
package com.bribevex.common.ui.view.flowlayout

import android.content.Context
import android.util.AttributeSet
import com.zhy.view.flowlayout.TagFlowLayout

/** A tag flow that shows at most maxLines rows of tags; the rest are left out. */
class MaxLineTagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TagFlowLayout(context, attrs) {
    var maxLines = 2

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var line = 1
        var used = 0
        var height = 0
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val w = child.measuredWidth
            // A tag wraps when it would overflow the row, unless the row is still empty, so a tag
            // wider than the whole width stays alone on its row.
            if (used + w > width && used > 0) {
                line++
                used = 0
                height += lineHeight
                lineHeight = 0
            }
            // INVISIBLE, not GONE, because GONE children are skipped above; hidden tags stay in
            // the count on the next measure.
            child.visibility = if (line > maxLines) INVISIBLE else VISIBLE
            if (line <= maxLines) lineHeight = maxOf(lineHeight, child.measuredHeight)
            used += w
        }
        // Only when rows were cut: height sums the kept rows' tallest tags, e.g. rows of 40 and 36
        // with maxLines 2 give 76 plus padding.
        if (line > maxLines) setMeasuredDimension(measuredWidth, height + lineHeight + paddingTop + paddingBottom)
    }
}
