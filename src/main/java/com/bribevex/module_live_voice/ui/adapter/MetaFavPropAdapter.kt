/*
 * Renders favourited tools in a grid, showing either the tool's emoji text or its icon image.
 * delItem removes an entry by id.
 */
package com.bribevex.module_live_voice.ui.adapter

import android.view.View
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadIcon
import com.bribevex.data.network.response.WorldToolFavSO
import com.bribevex.module_live_voice.databinding.ItemMetaPropBinding

class MetaFavPropAdapter : BaseBindingAdapter<WorldToolFavSO, ItemMetaPropBinding>() {

    override fun convert(
        holder: VBViewHolder<ItemMetaPropBinding>,
        item: WorldToolFavSO
    ) {
        holder.vb.run {
            // An emoji takes precedence over the icon. Both branches set both visibilities so that
            // a recycled cell never shows the emoji and the image together.
            if (item.tool?.emoji != null) {
                emojiView.text = item.tool?.emoji
                imageView.visibility = View.GONE
                emojiView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.VISIBLE
                emojiView.visibility = View.GONE
                imageView.loadIcon(item.tool?.icon, crossFade = false)
            }
        }
    }

    /**
     * Scans in order and removes only the first entry whose id matches. return@run ends the loop
     * right after removeAt, so iteration never continues over the shrunk list; an unknown id
     * changes nothing.
     */
    fun delItem(id: String) {
        kotlin.run {
            data.forEachIndexed { index, t ->
                if (t.id == id) {
                    removeAt(index)
                    return@run
                }
            }
        }
    }
}
