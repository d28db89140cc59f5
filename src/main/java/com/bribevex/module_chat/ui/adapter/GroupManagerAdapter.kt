/*
 * Shows manager avatars where a null or empty URL is a blank slot with a transparent background
 * and a hidden icon. A non-empty URL gets a white oval background and a circular avatar.
 */
package com.bribevex.module_chat.ui.adapter

import androidx.core.view.isVisible
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatItemGroupManagerBinding

class GroupManagerAdapter : BaseBindingAdapter<String?, ChatItemGroupManagerBinding>(null) {
    override fun convert(
        holder: VBViewHolder<ChatItemGroupManagerBinding>,
        item: String?
    ) {
        // Both branches set the background and the icon visibility, so a recycled cell never keeps
        // the other state.
        if (item.isNullOrEmpty()) {
            holder.itemView.setBackgroundResource(R.color.transparent)
            holder.vb.icon.isVisible = false
        } else {
            holder.vb.icon.isVisible = true
            holder.itemView.setBackgroundResource(R.drawable.shape_oval_white)
            holder.vb.icon.loadCircleIcon(item)
        }
    }
}
