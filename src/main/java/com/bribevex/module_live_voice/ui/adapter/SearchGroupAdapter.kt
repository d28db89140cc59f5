/*
 * Binds group search results to rows that show the group's icons, name and numeric ID, with a join
 * button.
 */
package com.bribevex.module_live_voice.ui.adapter

import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ui.ext.init
import com.bribevex.data.network.response.GroupSearchItemSO
import com.bribevex.module_live_voice.databinding.LiveItemSearchBinding

class SearchGroupAdapter : BaseBindingAdapter<GroupSearchItemSO, LiveItemSearchBinding>() {
    override fun convert(holder: VBViewHolder<LiveItemSearchBinding>, item: GroupSearchItemSO) {
        with(holder.vb){
            groupIcons.init(item.icons, item.iconGif)
            name.text = item.name
            this.id.text = "ID: ${item.numberId}"
            // Joining goes through the shared eventVM with the group's id, while numberId is only
            // displayed.
            btnJoin.setOnClickListener {
                eventVM.enterGroup(item.id!!)
            }
        }
    }
}
