/*
 * Lists the user's non-image favorite tools in a seven-column grid and loads more as it scrolls.
 * Tapping an item publishes its tool on eventVM.onMetaPropSelected, and a long press opens a
 * one-entry delete popup that asks the view model to remove that favorite. onGetFavTools rebuilds
 * the whole list, and the add and remove success events then change it in place.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.loadMore
import com.bribevex.common.ui.view.PopMenuSingle
import com.bribevex.module_live_voice.databinding.FragmentMetaPropBinding
import com.bribevex.module_live_voice.ui.adapter.MetaFavPropAdapter
import com.bribevex.module_live_voice.viewmodel.MetaverseVM
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.dp

class MetaFavFragment : BaseVmFragment<FragmentMetaPropBinding, MetaverseVM>() {
    private val favAdapter = MetaFavPropAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.itemTitle.text = "Favorite"
        viewBinding.itemList.apply {
            adapter = favAdapter
            layoutManager = StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(SpacingDecoration(0, 8.dp, false))
            // Loads triggered by scrolling pass false, while initData passes true for the first
            // load.
            loadMore { viewModel.getMyFavTools(false) }
        }
        favAdapter.setOnItemClickListener { adapter, view, position ->
            val model = favAdapter.getItem(position)
            eventVM.onMetaPropSelected.value = model.tool
        }
        favAdapter.setOnItemLongClickListener { adapter, view, position ->
            val id = favAdapter.getItem(position).id!!
            showDelMenu(view, id)
            true
        }
    }

    override fun initData() {
        viewModel.getMyFavTools(true)
    }

    override fun initObserver() {
        viewModel.onGetFavTools.observe(this) { list ->
            // Image favorites are shown in MetaImageFragment instead
            val result = list.filter { it.canShowImage().not() }.toMutableList()
            favAdapter.setNewInstance(result)
        }
        viewModel.onAddFavToolSuccess.observe(this) {
            // Newly added favorites are sorted by whether they have an "imageShow" effect entry,
            // not by canShowImage; those without one are appended to this list.
            val isImg = it.toolEffectExt?.find { it.type == "imageShow" }
            if (isImg == null) {
                favAdapter.addData(it)
            }
        }
        viewModel.onRemoveFavSuccess.observe(this) {
            favAdapter.delItem(it)
        }
    }

    private fun showDelMenu(parent: View, id: String) {
        val popMenuSingle = PopMenuSingle(requireContext())
        // Both -2 values mean wrap-content, so the popup takes the menu view's own size.
        val window = PopupWindow(popMenuSingle, -2, -2)
        popMenuSingle.viewBinding.title.text = getString(com.bribevex.common.R.string.delete)
        popMenuSingle.viewBinding.root.setOnClickListener {
            viewModel.delFavTool(id)
            window.dismiss()
        }
        window.apply {
            isOutsideTouchable = true
        }
        // Measuring with unspecified specs gives the menu's natural size before it is shown, which
        // the offsets below need.
        popMenuSingle.measure(0, 0)
        // Centered horizontally above the pressed item
        val xOff = (parent.width - popMenuSingle.measuredWidth) / 2
        // showAsDropDown places the popup below the item, so the y offset lifts it by the item's
        // height plus its own. For example, a 100x80 item and a 60x40 menu give xOff 20 and a y
        // offset of -120.
        window.showAsDropDown(parent, xOff, -parent.height - popMenuSingle.measuredHeight)
    }
}
