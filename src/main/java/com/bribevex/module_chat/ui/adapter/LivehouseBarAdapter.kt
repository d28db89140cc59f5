/*
 * Binds discover-bar cells by DiscoverVO.type. A null type is the "create live" entry and type 1
 * is the nearby-livehouse entry. Any other type shows the entry's own icons, name and status
 * markers. Each branch sets the visibility of every optional view, so a recycled cell never keeps
 * markers from its previous entry.
 */
package com.bribevex.module_chat.ui.adapter

import androidx.core.view.isVisible
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ui.ext.init
import com.bribevex.data.network.response.DiscoverVO
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatVoiceItemUserBigBinding

class LivehouseBarAdapter :
    BaseBindingAdapter<DiscoverVO, ChatVoiceItemUserBigBinding>(null) {
    override fun convert(
        holder: VBViewHolder<ChatVoiceItemUserBigBinding>,
        item: DiscoverVO
    ) {
        when (item.type) {
            null -> {
                holder.vb.apply {
                    itemIcon.iconSingle.setImageResource(R.mipmap.icon_add_dis)
                    text.text = context.getString(R.string.live_create)
                    cornerIcon.isVisible = false
                    voiceIcon.isVisible = false
                    userOnline.isVisible = false
                    liveOnline.isVisible = false
                    liveOnlineTxt.isVisible = false
                }
            }
            1 -> {
                holder.vb.apply {
                    itemIcon.iconSingle.setImageResource(R.mipmap.nearby_livehouse)
                    cornerIcon.setImageResource(R.mipmap.list_ic_position)
                    cornerIcon.isVisible = true // a cell bound before as another entry hid it
                    voiceIcon.isVisible = false
                    userOnline.isVisible = false
                    liveOnline.isVisible = false
                    liveOnlineTxt.isVisible = false
                    text.text = context.getString(R.string.live_nearby_livehouse)
                }
            }
            else -> {
                holder.vb.apply {
                    // Type 4 shows the live-online marker and its text, and type 0 shows the
                    // user-online icon. Other types show neither.
                    liveOnline.isVisible = item.type == 4
                    liveOnlineTxt.isVisible = item.type == 4
                    userOnline.isVisible = item.type == 0
                    // jumpType picks the user-online image: 3 gives the free-world icon and any
                    // other value the online icon. Below, it also shows the voice icon only for
                    // jumpType 1.
                    if (item.jumpType == 3) {
                        userOnline.setImageResource(R.mipmap.ic_freeworld)
                    } else {
                        userOnline.setImageResource(R.mipmap.ic_online)
                    }
                    cornerIcon.isVisible = false
                    itemIcon.init(item.icons, item.iconGif)
                    text.text = item.name
                    voiceIcon.isVisible = item.jumpType == 1
                }
            }
        }
    }
}
