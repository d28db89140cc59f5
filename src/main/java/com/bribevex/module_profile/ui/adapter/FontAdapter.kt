/*
 * Binds each FontItem row, showing its name, a finished check, an edit button and a progress
 * label. All four derive from the item's finished flag and count.
 */
package com.bribevex.module_profile.ui.adapter

import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.module_profile.databinding.ItemFontItemBinding
import com.bribevex.module_profile.repository.FontItem

class FontAdapter : BaseBindingAdapter<FontItem, ItemFontItemBinding>() {

    override fun convert(holder: VBViewHolder<ItemFontItemBinding>, item: FontItem) {
        with(holder.vb) {
            title.text = item.name
            btnCheck.isChecked = item.isFinished
            // The edit button is enabled only while the item is unfinished.
            btnEdit.isEnabled = !item.isFinished
            btnEdit.text = if (item.isFinished) "Edit" else "Add"
            // The progress label is all-or-nothing: with num 12 it reads "12/12" when finished and
            // "0/12" otherwise.
            content.text = "${if (item.isFinished) item.num else 0}/${item.num}"
        }
    }
}
