/*
 * Each DialogMenuItem is bound into menu_select_list_black_item, and showIcon hides the icon view
 * when the item has none.
 */
package com.bribevex.widget.dialog

import com.bribevex.widget.R
import com.bribevex.widget.databinding.MenuSelectListBlackItemBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Rows of the dark popup menu (the gift amount picker): icon and title.
 */
class MenuSelectBlackAdapter :
    BaseQuickAdapter<DialogMenuItem, BaseViewHolder>(R.layout.menu_select_list_black_item) {

    /**
     * This binding touches no beta label or divider; only the text and the icon are set.
     */
    override fun convert(holder: BaseViewHolder, item: DialogMenuItem) {
        val vb = MenuSelectListBlackItemBinding.bind(holder.itemView)
        vb.tvDialogSelectListCommonText.text = item.title
        vb.tvDialogSelectListCommonIcon.showIcon(item.icon)
    }
}
