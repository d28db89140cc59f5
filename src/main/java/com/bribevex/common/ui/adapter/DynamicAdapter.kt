package com.bribevex.common.ui.adapter

import com.bribevex.common.databinding.ItemDynamicBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadIcon
import com.bribevex.data.network.request.Dynamic

class DynamicAdapter : BaseBindingAdapter<Dynamic, ItemDynamicBinding>() {
    override fun convert(holder: VBViewHolder<ItemDynamicBinding>, item: Dynamic) {
        val medias = item.medias
        // Shows only the first media's thumbnail; with null or empty medias the icon is cleared.
        if (!medias.isNullOrEmpty()) {
            holder.vb.icon.loadIcon(medias[0].thumb)
        } else {
            holder.vb.icon.setImageDrawable(null)
        }
    }
}
