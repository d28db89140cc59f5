/*
 * Shows a list of strings as circular icons, one per row, using the group share item layout.
 */
package com.bribevex.livehouse.ui.adapter

import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.livehouse.databinding.ItemGroupShareBinding

class ShareGroupAdapter : BaseBindingAdapter<String, ItemGroupShareBinding>() {

    override fun convert(holder: VBViewHolder<ItemGroupShareBinding>, item: String) {
        holder.vb.image.loadCircleIcon(item)
    }

}
