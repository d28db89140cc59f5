/*
 * Shows metaverse props from the "MetaProps" argument in a scrolling grid. A tap publishes the
 * item on the shared event view model's onMetaPropSelected. A long press opens a one-entry popup
 * that passes the item's id to the fragment view model's addFavTool. The argument must be a
 * non-null WorldToolsSO, since the unchecked cast throws otherwise.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bribevex.common.R
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ui.view.PopMenuSingle
import com.bribevex.data.network.response.WorldToolsSO
import com.bribevex.module_live_voice.databinding.FragmentMetaPropBinding
import com.bribevex.module_live_voice.ui.adapter.MetaPropAdapter
import com.bribevex.module_live_voice.viewmodel.MetaverseVM
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.dp

class MetaPropFragment :
    BaseVmFragment<FragmentMetaPropBinding, MetaverseVM>() {

    override fun initView(savedInstanceState: Bundle?) {
        val adapter = MetaPropAdapter()
        viewBinding.itemList.apply {
            this.adapter = adapter
            // Seven vertical columns, with items laid out staggered rather than in equal-height
            // rows.
            layoutManager = StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(
                SpacingDecoration(
                    0,
                    8.dp,
                    false
                )
            )
        }
        (arguments?.getSerializable("MetaProps") as WorldToolsSO).run {
            // toMutableList hands the adapter its own mutable copy of the argument's list.
            adapter.setNewInstance(list.toMutableList())
            adapter.setOnItemClickListener { _, _, position ->
                eventVM.onMetaPropSelected.value = adapter.getItem(position)
            }
            adapter.setOnItemLongClickListener { _, view, position ->
                val item = adapter.getItem(position)
                showAddMenu(view, item.id)
                // Returning true consumes the long press, so the tap listener does not also fire
                // for it.
                true
            }
        }
    }

    private fun showAddMenu(parent: View, toolId: Long) {
        val menu = PopMenuSingle(requireContext())
        val menuPopup = PopupWindow(menu, WRAP_CONTENT, WRAP_CONTENT)
        menu.viewBinding.let {
            it.title.text = getString(R.string.add_to_favorite)
            it.root.setOnClickListener {
                viewModel.addFavTool(toolId)
                menuPopup.dismiss()
            }
        }
        menuPopup.isOutsideTouchable = true
        // Show the menu horizontally centred just above the anchor view
        with(menu) {
            // Passing 0 for both specs means unspecified size, so measuredWidth and measuredHeight
            // hold the menu's natural size before it is shown.
            measure(0, 0)
            // The drop-down starts at the anchor's bottom-left. For an anchor 100 by 40 and a menu
            // 60 by 30, the offset x is (100-60)/2 = 20 and y is -40-30 = -70.
            menuPopup.showAsDropDown(
                parent,
                (parent.width - measuredWidth) / 2,
                -parent.height - measuredHeight
            )
        }
    }
}
