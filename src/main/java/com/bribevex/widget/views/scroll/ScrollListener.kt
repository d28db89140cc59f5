package com.bribevex.widget.views.scroll

import android.view.View

/** Told of each scroll of a view it listens to: [who] moved from (oldl, oldt) to (l, t). */
interface ScrollListener {
    fun onScrollChanged(who: View, l: Int, t: Int, oldl: Int, oldt: Int)
}
