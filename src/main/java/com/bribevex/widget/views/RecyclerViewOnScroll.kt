package com.bribevex.widget.views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Starts the next page of an AutoLoadMoreRecyclerView when a downward (or, for a horizontal list,
 * forward) scroll shows its last item, once per page: loadingMore stays true until the
 * caller resets it after the page has arrived.
 */
class RecyclerViewOnScroll(private val recyclerView: AutoLoadMoreRecyclerView) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val list = this.recyclerView
        if ((dx <= 0 && dy <= 0) || list.loadingMore || !list.loadMoreEnable) return
        val itemCount = list.adapter?.itemCount ?: return
        val lastVisible = when (val manager = list.layoutManager) {
            is LinearLayoutManager -> manager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> manager.findLastVisibleItemPositions(null).maxOrNull() ?: -1
            else -> -1
        }
        if (itemCount > 0 && lastVisible >= itemCount - 1) {
            list.loadingMore = true
            list.loadMore()
        }
    }
}
