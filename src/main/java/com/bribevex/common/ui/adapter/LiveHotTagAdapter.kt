/*
 * Binds hot-tag strings to rows with an icon from the common service's tag-icon lookup: a String
 * result is loaded as a path, an Int as an image resource, and null hides the icon and prefixes
 * the text with '#'.
 */
package com.bribevex.common.ui.adapter

import android.view.View
import com.bribevex.common.databinding.LiveItemTagBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadIcon
import com.bribevex.data.service.WMServiceManager

class LiveHotTagAdapter : BaseBindingAdapter<String, LiveItemTagBinding>() {
    override fun convert(holder: VBViewHolder<LiveItemTagBinding>, item: String) {
        val tagIconPath = WMServiceManager.commonService.getTagIcon(item)
        // Visibility and plain text are reset first, so a reused holder does not keep a hidden
        // icon or '#' text from an earlier row.
        holder.vb.recIcon.visibility = View.VISIBLE
        holder.vb.recText.text = item
        if (tagIconPath == null) {
            holder.vb.recIcon.visibility = View.GONE
            holder.vb.recText.text = "#${item}"
        } else {
            when (tagIconPath) {
                is String -> {
                    holder.vb.recIcon.loadIcon(tagIconPath)
                }
                is Int -> holder.vb.recIcon.setImageResource(tagIconPath)
            }
        }
    }
}
