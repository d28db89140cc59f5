package com.bribevex.common.ext

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Runs block when the user pulls to refresh. */
fun SmartRefreshLayout.refresh(block: () -> Unit) {
    setOnRefreshListener { block() }
}

/** Runs block when the user scrolls to the end for more. */
fun SmartRefreshLayout.loadMore(block: () -> Unit) {
    setOnLoadMoreListener { block() }
}

fun BaseQuickAdapter<*, *>.isEmpty(): Boolean = data.isEmpty()
