package com.bribevex.widget.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Spacing for lists and grids of either orientation: [horizontal] pixels between columns,
 * [vertical] pixels between rows. With [includeEdge] the same space also goes around the outside.
 * A linear list counts as a grid of one span, so a vertical list gets [vertical] between items and a
 * horizontal one [horizontal]. Negative values make neighbours overlap.
 * Unlike GridDecoration it works with any layout manager and can pad the outer edges.
 */
class SpacingDecoration(
    private val horizontal: Int,
    private val vertical: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val manager = parent.layoutManager
        val spanCount: Int
        val spanIndex: Int
        val line: Int
        val isVertical: Boolean
        when (manager) {
            is GridLayoutManager -> {
                spanCount = manager.spanCount
                spanIndex = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
                line = manager.spanSizeLookup.getSpanGroupIndex(position, spanCount)
                isVertical = manager.orientation == RecyclerView.VERTICAL
            }
            is StaggeredGridLayoutManager -> {
                spanCount = manager.spanCount
                spanIndex = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
                line = if (position < spanCount) 0 else 1
                isVertical = manager.orientation == RecyclerView.VERTICAL
            }
            else -> {
                spanCount = 1
                spanIndex = 0
                line = position
                isVertical = (manager as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL
            }
        }
        // cross: space between spans; main: space between lines (rows of a vertical grid).
        val cross = if (isVertical) horizontal else vertical
        val main = if (isVertical) vertical else horizontal
        val crossStart: Int
        val crossEnd: Int
        var mainStart = 0
        var mainEnd = 0
        if (includeEdge) {
            crossStart = cross - spanIndex * cross / spanCount
            crossEnd = (spanIndex + 1) * cross / spanCount
            if (line == 0) mainStart = main
            mainEnd = main
        } else {
            crossStart = spanIndex * cross / spanCount
            crossEnd = cross - (spanIndex + 1) * cross / spanCount
            if (line > 0) mainStart = main
        }
        if (isVertical) {
            outRect.set(crossStart, mainStart, crossEnd, mainEnd)
        } else {
            outRect.set(mainStart, crossStart, mainEnd, crossEnd)
        }
    }
}
