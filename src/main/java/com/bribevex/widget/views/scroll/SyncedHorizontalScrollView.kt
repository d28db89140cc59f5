package com.bribevex.widget.views.scroll

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * HorizontalScrollView that reports every scroll to its listener, so SyncScrollManager can move
 * the other views it manages along with it.
 */
class SyncedHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr), ScrollNotifier {

    private var scrollListener: ScrollListener? = null

    override fun setScrollListener(listener: ScrollListener?) {
        scrollListener = listener
    }

    override fun getScrollListener(): ScrollListener? = scrollListener

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onScrollChanged(this, l, t, oldl, oldt)
    }
}
