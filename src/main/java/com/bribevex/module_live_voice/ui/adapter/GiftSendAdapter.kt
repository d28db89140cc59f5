/*
 * Shows a single-selection gift list. A click selects the row, convert checks the root view of the
 * row at selectIndex, and selectItem returns that gift, so the selection starts on the first item.
 */
package com.bribevex.module_live_voice.ui.adapter

import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadIcon
import com.bribevex.data.network.response.GiftConfigSO
import com.bribevex.module_live_voice.databinding.ItemGiftSendBinding

class GiftSendAdapter : BaseBindingAdapter<GiftConfigSO, ItemGiftSendBinding>() {

    private var selectIndex = 0

    init {
        setOnItemClickListener { _, _, pos ->
            select(pos)
        }
    }

    override fun convert(
        holder: VBViewHolder<ItemGiftSendBinding>,
        item: GiftConfigSO
    ) {
        holder.vb.run {
            giftIcon.loadIcon(item.icon)
            giftName.text = item.name
            giftCost.text = "${item.cost} coins"
            root.isChecked = holder.adapterPosition == selectIndex
        }
    }

    /**
     * Reselecting the current row is ignored. Otherwise a full refresh redraws every row's checked
     * state.
     */
    fun select(index: Int) {
        if (selectIndex != index) {
            selectIndex = index
            notifyDataSetChanged()
        }
    }

    /**
     * This needs a non-empty list, because selectIndex starts at 0 and is not reset when the data
     * changes.
     */
    val selectItem: GiftConfigSO
        get() = data[selectIndex]
}
