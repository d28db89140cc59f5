/*
 * Binds one member cell of the discover list: a circular avatar that falls back to the app logo,
 * the user's display name, and a mic icon shown only when `microState` is exactly true, so null
 * hides it.
 */
package com.bribevex.module_live_voice.ui.adapter

import android.view.View
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.response.MemberX
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.LiveItemMemberBinding

class LiveDiscoverMemberAdapter :
    BaseBindingAdapter<MemberX, LiveItemMemberBinding>() {

    override fun convert(holder: VBViewHolder<LiveItemMemberBinding>, item: MemberX) {
        with(holder.vb) {
            icon.loadCircleIcon(item.user?.userIcon(), R.mipmap.img_logo_34)
            name.text = item.user?.getDisplayName()
            voiceIcon.visibility = if (item.microState == true) View.VISIBLE else View.GONE
        }
    }

}
