/*
 * Binds each MenuSO to a menu row: its menu text goes to menuContent, and its icon is used
 * directly as an image resource id.
 */
package com.bribevex.module_chat.ui.adapter

import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.module_chat.databinding.ChatItemMenuBinding
import com.bribevex.module_chat.ui.data.MenuSO

class MenuAdapter: BaseBindingAdapter<MenuSO, ChatItemMenuBinding>(null) {
    override fun convert(holder: VBViewHolder<ChatItemMenuBinding>, item: MenuSO) {
        holder.vb.menuContent.text = item.menu
        holder.vb.menuIcon.setImageResource(item.icon)
    }
}
