/*
 * Binds a gift row: the gift icon without center cropping, the name with its count, and the top
 * sender's round avatar and display name.
 */
package com.bribevex.common.ui.adapter

import com.bribevex.common.R
import com.bribevex.common.databinding.ItemGiftBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.loadIcon
import com.bribevex.data.network.response.GiftSO

class GiftAdapter : BaseBindingAdapter<GiftSO, ItemGiftBinding>() {

    override fun convert(holder: VBViewHolder<ItemGiftBinding>, item: GiftSO) {
        val vb = holder.vb
        vb.giftIcon.loadIcon(item.icon, centerCrop = false)
        // The text is the name, a space, an x, then the count. For example, the name Rose and num
        // 5 give Rose x5.
        vb.giftName.text = item.name + " x" + item.num
        // Sender icon and name come from the top sender, and are reset when none exists.
        item.topSendUser?.let {
            vb.giftUserIcon.loadCircleIcon(it.userIcon(), R.mipmap.img_logo_34)
            vb.giftUserName.text = it.getDisplayName(false)
        } ?: run {
            vb.giftUserIcon.setImageResource(R.mipmap.img_logo_34)
            vb.giftUserName.text = ""
        }
    }
}
