package com.bribevex.module_live_voice.ui.adapter

import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ui.ext.init
import com.bribevex.data.network.response.VoiceHouseSearchItemSO
import com.bribevex.module_live_voice.databinding.LiveItemSearchBinding

class SearchVoiceAdapter : BaseBindingAdapter<VoiceHouseSearchItemSO, LiveItemSearchBinding>() {
    override fun convert(holder: VBViewHolder<LiveItemSearchBinding>, item: VoiceHouseSearchItemSO) {
        with(holder.vb){
            // A non-null icon is passed on as a one-item list; without one, the row is reset to the
            // gif icon or the placeholder, so a recycled row drops the previous result's icon.
            groupIcons.init(item.icon?.let { listOf(it) }, item.iconGif)
            name.text = item.topic
            this.id.text = "ID: ${item.id}"
            btnJoin.setOnClickListener {
                // Unlike groups, the shown ID and the join call both use id; a null id throws on
                // click.
                eventVM.enterLiveHouse(item.id!!)
            }
        }
    }
}
