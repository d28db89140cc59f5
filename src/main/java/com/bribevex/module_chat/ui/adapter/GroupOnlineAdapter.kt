/*
 * Shows online users as circular avatars from URL strings, with the small logo as each item's
 * fallback. The item's root view must be an ImageView, because convert casts itemView directly.
 */
package com.bribevex.module_chat.ui.adapter

import android.widget.ImageView
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatItemUserBinding

class GroupOnlineAdapter : BaseBindingAdapter<String?, ChatItemUserBinding>(null) {
    override fun convert(holder: VBViewHolder<ChatItemUserBinding>, item: String?) {
        (holder.itemView as ImageView).loadCircleIcon(item, R.mipmap.img_logo_34)
    }
}
