/*
 * Placeholder adapter: each String item is ignored and its LiveVoiceItemUserSiteEmptyBinding
 * layout is shown unchanged, because convert binds nothing.
 */
package com.bribevex.module_live_voice.ui.adapter

import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.module_live_voice.databinding.LiveVoiceItemUserSiteEmptyBinding

class VoiceRoomSiteEmptyAdapter : BaseBindingAdapter<String, LiveVoiceItemUserSiteEmptyBinding>() {

    override fun convert(
        holder: VBViewHolder<LiveVoiceItemUserSiteEmptyBinding>,
        item: String
    ) {

    }


}
