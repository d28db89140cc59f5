/*
 * Shows each social platform entry only as its platform icon, loaded into the item's root view; a
 * missing platform passes a null icon to loadIcon.
 */
package com.bribevex.module_live_voice.ui.adapter

import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadIcon
import com.bribevex.data.network.response.SocialPlatformUserVO
import com.bribevex.module_live_voice.databinding.ItemUserCardPlatformBinding

class UserCardPlatformAdapter :  BaseBindingAdapter<SocialPlatformUserVO, ItemUserCardPlatformBinding>() {


    override fun convert(holder: VBViewHolder<ItemUserCardPlatformBinding>, item: SocialPlatformUserVO) {



        holder.vb.root.loadIcon(item.platform?.icon)
    }
}
