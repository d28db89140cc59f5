package com.bribevex.widget.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that shows every touch event to a listener before handling it as usual, also the
 * ones its rows consume (e.g. to hide the keyboard when the list is touched).
 */
class TouchRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var interceptTouchListener: ((MotionEvent) -> Unit)? = null

    fun setOnInterceptTouchListener(listener: (MotionEvent) -> Unit) {
        interceptTouchListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        interceptTouchListener?.invoke(ev)
        return super.dispatchTouchEvent(ev)
    }
}
