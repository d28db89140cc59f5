// Replacement of the unserved image-selector library's pager: a ViewPager that survives the pointer-index errors zoomable pages cause.
package com.yuyh.library.imgsel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager for pages holding zoomable images: a pinch that ends on another finger can make
 * ViewPager's touch handling throw IllegalArgumentException (pointer index out of range); such an
 * event is dropped instead of crashing the app.
 */
class CustomViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }

    override fun onTouchEvent(ev: MotionEvent): Boolean =
        try {
            super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }
}
