/*
 * Shows favourite images as thumbnails, where an entry without an id renders a fixed "add" image.
 * delItem drops an entry by id.
 */
package com.bribevex.module_live_voice.ui.adapter

import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadIcon
import com.bribevex.data.network.response.WorldToolFavSO
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.ItemMetaImageBinding

class MetaImageAdapter : BaseBindingAdapter<WorldToolFavSO, ItemMetaImageBinding>() {

    override fun convert(
        holder: VBViewHolder<ItemMetaImageBinding>,
        item: WorldToolFavSO
    ) {
        // an item without id is the "add" entry
        if (item.id == null) {
            holder.vb.image.setImageResource(R.mipmap.ic_meta_image_add)
        } else {
            // Real entries load imgThumb, not a full-size image.
            holder.vb.image.loadIcon(item.imgThumb)
        }
    }

    /**
     * Removes the first entry with a matching id and stops right after. The id-less "add" entry
     * cannot match a non-null id, so it is never removed here.
     */
    fun delItem(id: String) {
        kotlin.run {
            data.forEachIndexed { index, worldToolFavSO ->
                if (worldToolFavSO.id == id) {
                    removeAt(index)
                    return@run
                }
            }
        }
    }
}
