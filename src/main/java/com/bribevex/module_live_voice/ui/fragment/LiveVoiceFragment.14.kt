package com.bribevex.module_live_voice.ui.fragment

import android.view.View
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.module_live_voice.databinding.ItemLiveVoiceMenuMoreBinding
import com.bribevex.module_live_voice.databinding.LiveFragmentVoiceRoomBinding
import com.bribevex.module_live_voice.viewmodel.LiveVoiceVM

class LiveVoiceFragment :
    BaseVmFragment<LiveFragmentVoiceRoomBinding, LiveVoiceVM>(),

    View.OnClickListener {
    /**
     * One value per menu entry; LiveMenuItem pairs each with its icon and label.
     */
    enum class LiveMenuType {
        SHARE, MUTE, FLIP, BEAUTY, LOCK, SHARE_SCREEN, REPORT, TYPE, SETTING, VIDEO, APPLY_LIST, LINK
    }

    /**
     * icon goes to setImageResource, so it must be a drawable resource id.
     */
    data class LiveMenuItem(val type: LiveMenuType, val icon: Int, val name: String)
    class LiveMenuAdapter : BaseBindingAdapter<LiveMenuItem, ItemLiveVoiceMenuMoreBinding>() {
        /**
         * Only icon and name are bound to the row; type is never shown and stays on the item.
         */
        override fun convert(holder: VBViewHolder<ItemLiveVoiceMenuMoreBinding>, item: LiveMenuItem) {
            val binding = holder.vb
            binding.icon.setImageResource(item.icon)
            binding.text.text = item.name
        }
    }
}
