package com.bribevex.widget.views.scroll

/** A scrolling view that reports its scrolls to one ScrollListener. */
interface ScrollNotifier {
    fun setScrollListener(listener: ScrollListener?)

    fun getScrollListener(): ScrollListener?
}
