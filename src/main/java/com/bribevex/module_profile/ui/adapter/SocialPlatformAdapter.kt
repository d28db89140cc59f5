/*
 * Binds each social platform account row by loading the platform's icon into a circular image view
 * and showing the platform and account name as one line of text.
 */
package com.bribevex.module_profile.ui.adapter

import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.response.SocialPlatformUserVO
import com.bribevex.module_profile.R
import com.bribevex.module_profile.databinding.ProfileItemPlatformBinding

class SocialPlatformAdapter :BaseBindingAdapter<SocialPlatformUserVO,ProfileItemPlatformBinding>() {

    override fun convert(holder: VBViewHolder<ProfileItemPlatformBinding>, item: SocialPlatformUserVO) {
        holder.vb.run {

            val platform = item.platform
            icon.loadCircleIcon(platform?.icon, R.mipmap.img_logo_34)
            // Kotlin string templates print null as "null", so a missing platform gives text such
            // as "null:alice".
            content.setText("${platform?.platform}:${item.platformName}")
        }
    }

}
