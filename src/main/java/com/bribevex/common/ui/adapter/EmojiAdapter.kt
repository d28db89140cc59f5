/*
 * Binds each GIF to its icon view, loading it from its URL as an animated image sized to 80 dp
 * square.
 */
package com.bribevex.common.ui.adapter

import com.bribevex.common.databinding.ItemEmojiBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadIcon
import com.bribevex.data.network.response.Gif
import com.bribevex.widget.ext.getDp

class EmojiAdapter : BaseBindingAdapter<Gif, ItemEmojiBinding>() {

    override fun convert(holder: VBViewHolder<ItemEmojiBinding>, item: Gif) {
        holder.vb.icon.loadIcon(item.url, width = 80.getDp(), height = 80.getDp(), isGif = true)
    }
}
