package com.bribevex.common.ext

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View

/** Runs action on a click, ignoring clicks that come within interval ms of the last one run. */
fun View.clickNoRepeat(interval: Long = 500, action: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - last >= interval) {
            last = now
            action(it)
        }
    }
}

/**
 * Counts quick taps: onClick gets each tap with the count so far, callback every touch action, and
 * finish the count once no tap has come for 500 ms.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.multiClick(
    onClick: ((x: Float, y: Float, view: View, count: Int) -> Unit)? = null,
    callback: ((x: Float, y: Float, view: View, touch: Int) -> Unit)? = null,
    finish: ((count: Int) -> Unit)? = null,
) {
    val handler = Handler(Looper.getMainLooper())
    var count = 0
    val done = Runnable {
        finish?.invoke(count)
        count = 0
    }
    setOnTouchListener { view, event ->
        callback?.invoke(event.x, event.y, view, event.actionMasked)
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            count++
            onClick?.invoke(event.x, event.y, view, count)
            handler.removeCallbacks(done)
            handler.postDelayed(done, 500)
        }
        true
    }
}
