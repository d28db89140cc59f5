/*
 * Each DialogMenuItem is bound into menu_select_list_common_item, using the same showIcon helper
 * as the select dialog.
 */
package com.bribevex.widget.dialog

import android.view.View
import com.bribevex.widget.R
import com.bribevex.widget.databinding.MenuSelectListCommonItemBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Rows of the popup menu (showSelectMenu). A divider separates the rows; the last row has none.
 */
class MenuSelectAdapter :
    BaseQuickAdapter<DialogMenuItem, BaseViewHolder>(R.layout.menu_select_list_common_item) {

    override fun convert(holder: BaseViewHolder, item: DialogMenuItem) {
        val vb = MenuSelectListCommonItemBinding.bind(holder.itemView)
        vb.tvDialogSelectListCommonText.text = item.title
        vb.tvDialogSelectListCommonIcon.showIcon(item.icon)
        // bindingAdapterPosition counts header views, so headerLayoutCount is taken off to get the
        // index into data. With two items and no header, index 1 equals data.size - 1, so that row
        // hides its divider.
        val last = holder.bindingAdapterPosition - headerLayoutCount == data.size - 1
        vb.gapLine.visibility = if (last) View.GONE else View.VISIBLE
    }
}
