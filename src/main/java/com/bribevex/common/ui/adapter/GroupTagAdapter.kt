/*
 * Binds tag strings into rows that show either an icon or a '#'-prefixed label, and uses the tag
 * layout's enabled flag as each row's selection mark. The first marks come from selectedTags when
 * a row is bound. switchSelection later flips the mark directly on the bound holder and reports
 * the change as +1, -1 or 0, so a caller can keep a running count and pass full to cap it.
 */
package com.bribevex.common.ui.adapter

import android.view.View
import com.bribevex.common.databinding.ItemGroupTagBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadIcon
import com.bribevex.data.service.WMServiceManager

class GroupTagAdapter(private val showClose: Boolean, private var selectedTags: List<String>? = null) :
    BaseBindingAdapter<String, ItemGroupTagBinding>() {
    override fun convert(holder: VBViewHolder<ItemGroupTagBinding>, item: String) {
        if (showClose) {
            holder.vb.closeBtn.visibility = View.VISIBLE
        }
        holder.vb.text.text = item
        // A tag is marked only when selectedTags is non-null and contains it; a null list leaves
        // every row unmarked.
        holder.vb.tagLayout.isEnabled = selectedTags?.contains(item) == true
        // getTagIcon can return null, a String path or an Int resource; null hides the icon and
        // prefixes the text, e.g. music shows as #music.
        val tagIconPath = WMServiceManager.commonService.getTagIcon(item)
        // The icon is made visible again before the null check because a reused holder may come
        // from a row that hid it.
        holder.vb.tagIcon.visibility = View.VISIBLE
        if (tagIconPath == null) {
            holder.vb.tagIcon.visibility = View.GONE
            holder.vb.text.text = "#$item"
        } else {
            when (tagIconPath) {
                is String -> {
                    holder.vb.tagIcon.loadIcon(tagIconPath)
                }
                is Int -> holder.vb.tagIcon.setImageResource(tagIconPath)
            }
        }
    }

    /**
     * Toggles the tag at [index]. Returns 1 when it became selected, -1 when deselected,
     * and 0 when nothing changed (no holder, or selecting while [full]).
     */
    fun switchSelection(index: Int, full: Boolean): Int {
        val holder = recyclerView.findViewHolderForAdapterPosition(index) as? VBViewHolder<ItemGroupTagBinding>
            ?: return 0
        // The new state is the inverse of the current enabled flag; when full, only deselecting
        // can go through.
        val selectStatus = !holder.vb.tagLayout.isEnabled
        if (full && selectStatus) {
            return 0
        }
        holder.vb.tagLayout.isEnabled = selectStatus
        return if (selectStatus) 1 else -1
    }
}
