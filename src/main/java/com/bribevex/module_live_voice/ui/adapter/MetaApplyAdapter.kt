/*
 * Binds each pending applicant's avatar, display name and "@username", plus an Accept button
 * showing the applicant's remaining seconds.
 */
package com.bribevex.module_live_voice.ui.adapter

import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.response.MetaApplyUser
import com.bribevex.module_live_voice.databinding.ItemMetaApplyBinding
import kotlin.math.max

class MetaApplyAdapter : BaseBindingAdapter<MetaApplyUser, ItemMetaApplyBinding>() {

    override fun convert(holder: VBViewHolder<ItemMetaApplyBinding>, item: MetaApplyUser) {
        holder.vb.run {
            // When user is null only the button text below is set.
            item.user?.let {
                icon.loadCircleIcon(it.userIcon())
                name.text = it.getDisplayName()
                username.text = "@${it.username}"
            }
            // A negative validSecond is clamped, so -3 renders "Accept(0)" and 15 renders
            // "Accept(15)".
            btnAccept.text = "Accept(${max(0, item.validSecond)})"
        }
    }
}
