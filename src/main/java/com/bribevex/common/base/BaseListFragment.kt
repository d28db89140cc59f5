package com.bribevex.common.base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * A list screen over a BaseListViewModel: pull to refresh reloads from the first page, load-more
 * asks for the next one, and each page lands in listAdapter.
 */
abstract class BaseListFragment<VB : ViewBinding, VM : BaseListViewModel<T>, T> : BaseVmFragment<VB, VM>() {
    abstract val listAdapter: BaseBindingAdapter<T, out ViewBinding>
    abstract val refresher: SmartRefreshLayout

    /** Set to false in initData by screens that fill the list themselves. */
    var loadDefault = true

    open fun onRefreshExt() {}

    open fun onGetDataFinishExt(list: MutableList<T>, refresh: Boolean) {}

    /** Reloads the list as a pull down does (RefreshFragment's refresh, asked by a tab's double tap). */
    open fun refresh() {
        onRefreshExt()
        refresher.autoRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the subclass's setup runs, so a screen's own listeners replace these.
        refresher.setOnRefreshListener {
            onRefreshExt()
            viewModel.loadData(true)
        }
        refresher.setOnLoadMoreListener { viewModel.loadData(false) }
        super.onViewCreated(view, savedInstanceState)
        // Screens that observe the list themselves show it; the others get it shown here.
        if (viewModel.onGetDataList.hasObservers()) return
        viewModel.onGetDataList.observe(viewLifecycleOwner) {
            val list = it.first.toMutableList()
            onGetDataFinishExt(list, it.second)
            refresher.finishRefresh()
            refresher.finishLoadMore()
            refresher.setEnableLoadMore(viewModel.offset != -1L)
            listAdapter.setNewInstance(list)
        }
    }

    /** The first page, unless the screen turned loadDefault off or already asked for it. */
    override fun initDataExt() {
        if (loadDefault && !viewModel.loadStarted) viewModel.loadData(true)
    }
}
