/*
 * Shows a loading footer at the bottom of the list while a page loads, and removes it when loading
 * ends. loadMore() notifies the listener, appends the footer to a BaseQuickAdapter and scrolls to
 * the last position. Setting loadingMore to false takes the footer off again, and while
 * loadingMore is true the touch listener consumes every touch. The loadMoreEnable flag and a null
 * listener both make loadMore() only reset the loading state.
 */
package com.bribevex.widget.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bribevex.widget.R

class AutoLoadMoreRecyclerView : RecyclerView {
    private var mPullLoadMoreListener: PullLoadMoreListener? = null
    private var footerView: View? = null
    /**
     * The JVM setter is renamed so it does not clash with the explicit setLoadingMore(Boolean)
     * method below, which has the same signature.
     */
    @set:JvmName("updateLoadingMore")
    var loadingMore = false
        set(loadingMore) {
            field = loadingMore
            // Only the transition to false touches the footer; setting true does not add it,
            // because loadMore() does that.
            if (!loadingMore) {
                val adapter = adapter
                if (adapter is BaseQuickAdapter<*, *> && adapter.hasFooterLayout()) {
                    footerView?.let { adapter.removeFooterView(it) }
                }
            }
        }
    /**
     * Renamed for the same signature clash with setLoadMoreEnable.
     */
    @set:JvmName("updateLoadMoreEnable")
    var loadMoreEnable = true

    fun setLoadingMore(loadingMore: Boolean) {
        this.loadingMore = loadingMore
    }

    fun setLoadMoreEnable(enable: Boolean) {
        loadMoreEnable = enable
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        footerView = inflate(context, R.layout.layout_loading_bottom, null)
        setHasFixedSize(true)
        itemAnimator = DefaultItemAnimator()
        addOnScrollListener(RecyclerViewOnScroll(this))
        // Swallow touches while a page is loading
        setOnTouchListener { _: View?, _: MotionEvent? -> loadingMore }
    }

    interface PullLoadMoreListener {
        fun onLoadMore()
    }

    fun setPullLoadMoreListener(pullLoadMoreListener: PullLoadMoreListener?) {
        mPullLoadMoreListener = pullLoadMoreListener
    }

    fun loadMore() {
        // Resetting through the setter also removes any footer left from an earlier load.
        if (mPullLoadMoreListener == null || !loadMoreEnable) {
            loadingMore = false
            return
        }
        mPullLoadMoreListener!!.onLoadMore()
        val adapter = adapter
        if (adapter is BaseQuickAdapter<*, *>) {
            adapter.addFooterView(footerView!!)
        }
        // The footer was just appended, so the last position includes it; with 20 data items and
        // one footer this scrolls to position 20.
        smoothScrollToPosition(adapter!!.itemCount - 1)
    }
}
