/*
 * Binds hobby tags. The constructor flag shows or hides the close button on every row, and each
 * tag's selected flag sets whether its text view is enabled.
 */
package com.bribevex.module_auth.ui.adapter

import android.view.View
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.module_auth.databinding.ItemHobbyTagBinding

class HobbyTagAdapter(private val showDelete: Boolean) :
    BaseBindingAdapter<TagItem, ItemHobbyTagBinding>() {

    override fun convert(holder: VBViewHolder<ItemHobbyTagBinding>, item: TagItem) {
        holder.vb.apply {
            text.text = item.title

            if (showDelete) {
                closeBtn.visibility = View.VISIBLE
            } else {
                closeBtn.visibility = View.GONE
            }

            text.isEnabled = item.selected
        }
    }
}
