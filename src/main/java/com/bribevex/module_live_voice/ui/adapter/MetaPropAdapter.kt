/*
 * Binds tool cells the same way for every item. A tool with an emoji shows it as text; otherwise
 * its icon image is loaded without cross-fade.
 */
package com.bribevex.module_live_voice.ui.adapter

import android.view.View
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadIcon
import com.bribevex.data.network.response.WorldToolSO
import com.bribevex.module_live_voice.databinding.ItemMetaPropBinding

class MetaPropAdapter : BaseBindingAdapter<WorldToolSO, ItemMetaPropBinding>() {

    override fun convert(holder: VBViewHolder<ItemMetaPropBinding>, item: WorldToolSO) {
        holder.vb.run {
            // Both views get an explicit visibility in each branch, because cells are recycled
            // between emoji and image tools.
            if (item.emoji != null) {
                emojiView.text = item.emoji
                imageView.visibility = View.GONE
                emojiView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.VISIBLE
                emojiView.visibility = View.GONE
                imageView.loadIcon(item.icon, crossFade = false)
            }
        }
    }
}
