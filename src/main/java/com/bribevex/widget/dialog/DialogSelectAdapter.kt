package com.bribevex.widget.dialog

import android.view.View
import android.widget.ImageView
import com.bribevex.widget.R
import com.bribevex.widget.databinding.DialogSelectListCommonItemBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Rows of the select dialog (showSelectDialog): icon, title and, for beta items, the "Beta" label.
 */
class DialogSelectAdapter :
    BaseQuickAdapter<DialogMenuItem, BaseViewHolder>(R.layout.dialog_select_list_common_item) {

    override fun convert(holder: BaseViewHolder, item: DialogMenuItem) {
        val vb = DialogSelectListCommonItemBinding.bind(holder.itemView)
        vb.tvDialogSelectListCommonText.text = item.title
        vb.tvDialogSelectListCommonIcon.showIcon(item.icon)
        vb.labelBeta.visibility = if (item.beta) View.VISIBLE else View.GONE
    }
}

/** Shows the icon, or hides the view when the item has none. */
internal fun ImageView.showIcon(icon: Int?) {
    if (icon == null) {
        visibility = View.GONE
    } else {
        setImageResource(icon)
        visibility = View.VISIBLE
    }
}
