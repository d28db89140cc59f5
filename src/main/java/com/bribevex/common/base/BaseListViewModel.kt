package com.bribevex.common.base

import androidx.lifecycle.MutableLiveData

/**
 * A paged list: loadData asks onRequest for the page at offset; the returned offset is the next
 * page's, -1 once there is none. onGetDataList carries the list loaded so far (a refresh starts it
 * again) and whether it was a refresh.
 */
abstract class BaseListViewModel<T> : BaseViewModel() {
    var offset: Long = 0
    /** Whether a load was asked for yet (by the screen or by the list's first show). */
    var loadStarted = false
    val onGetDataList = MutableLiveData<Pair<List<T>, Boolean>>()

    abstract suspend fun onRequest(offset: Long, keyword: String?): Pair<List<*>?, Long>

    @Suppress("UNCHECKED_CAST")
    fun loadData(refresh: Boolean, keyword: String? = null) {
        loadStarted = true
        if (refresh) offset = 0
        // Past the last page a load-more only reports the end again.
        if (offset == -1L) {
            onGetDataList.value = (onGetDataList.value?.first ?: emptyList()) to refresh
            return
        }
        request {
            val result = onRequest(offset, keyword)
            offset = result.second
            val page = (result.first?.filterNotNull() ?: emptyList()) as List<T>
            val before = if (refresh) emptyList() else onGetDataList.value?.first.orEmpty()
            onGetDataList.value = (before + page) to refresh
        }
    }
}
