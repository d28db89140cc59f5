/*
 * Binds plain tag titles and always shows the close button, unlike HobbyTagAdapter, where a flag
 * decides.
 */
package com.bribevex.module_auth.ui.adapter

import android.view.View
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.module_auth.databinding.ItemHobbyTagBinding

class HobbyTagSelectedAdapter : BaseBindingAdapter<String, ItemHobbyTagBinding>() {

    override fun convert(holder: VBViewHolder<ItemHobbyTagBinding>, title: String) {
        holder.vb.apply {
            text.text = title
            closeBtn.visibility = View.VISIBLE
        }
    }
}
