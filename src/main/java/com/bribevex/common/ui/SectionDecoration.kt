/*
 * Adapter positions below headerCount have no group. Every other position p is looked up in the
 * listener as p − headerCount, so setHeaderCount must follow any change in the adapter's header
 * rows. getItemOffsets reserves groupHeight above each group's first row. onDrawOver then
 * measures, lays out and draws the listener's header view for the visible rows on every frame. The
 * decoration is built with Builder.init(listener).setGroupHeight(px).build(); the height defaults
 * to 0, which reserves no space.
 */
package com.bribevex.common.ui

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Group headers for a list: space above the first row of each group, with the group's header view
 * drawn there; the top header sticks while its group scrolls. The first headerCount positions
 * (the adapter's own headers) get none.
 */
class SectionDecoration private constructor(private val listener: PowerGroupListener, private val groupHeight: Int) :
    RecyclerView.ItemDecoration() {
    private var headerCount = 0

    fun setHeaderCount(count: Int) {
        headerCount = count
    }

    /**
     * For example, with headerCount 2, position 2 asks the listener for position 0.
     */
    private fun group(position: Int): String? = if (position < headerCount) null else listener.getGroupName(position - headerCount)

    private fun isFirstInGroup(position: Int): Boolean {
        val name = group(position) ?: return false
        // The first row after the headers always starts a group.
        return position == headerCount || group(position - 1) != name
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) outRect.top = groupHeight
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        var lastName: String? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val name = group(position) ?: continue
            if (name == lastName) continue
            lastName = name
            val header = listener.getGroupView(position - headerCount) ?: continue
            // A header is never drawn above the list top. For example, with groupHeight 100, a
            // child whose top is −30 gives top 100, so the header is drawn at 0.
            var top = maxOf(groupHeight, child.top)
            // The sticking header is pushed up by the next group's header.
            if (i == 0 && position + 1 < state.itemCount && group(position + 1) != name && child.bottom < top) top = child.bottom
            // The first visible child always draws its group's header. Later children draw one
            // only where their group starts.
            if (i != 0 && !isFirstInGroup(position)) continue
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY))
            header.layout(0, 0, width, groupHeight)
            c.save()
            // The header is placed so that its bottom edge sits at top.
            c.translate(parent.paddingLeft.toFloat(), (top - groupHeight).toFloat())
            header.draw(c)
            c.restore()
        }
    }

    class Builder private constructor(private val listener: PowerGroupListener) {
        private var groupHeight = 0

        fun setGroupHeight(px: Int) = apply { groupHeight = px }

        fun build() = SectionDecoration(listener, groupHeight)

        companion object {
            fun init(listener: PowerGroupListener) = Builder(listener)
        }
    }
}
