/*
 * Makes smooth scrolling center the target item. It builds a scroller that moves the item by the
 * gap between its center and the list's center, at a fixed pace per pixel.
 */
package com.bribevex.common.ui.view

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** A linear list whose smoothScrollToPosition brings the item to the middle. */
class CenterLayoutManager(context: Context, orientation: Int, reverse: Boolean) :
    LinearLayoutManager(context, orientation, reverse) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // Box center minus view center, ignoring snapPreference: a box of 0..1000 and a view
            // of 100..300 give 500 - 200 = 300, so the item moves until its center sits at 500.
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int) =
                (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)

            // Milliseconds per pixel: at 400 dpi, 0.25 ms, so 1000 px take about 250 ms.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = 100f / displayMetrics.densityDpi
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
