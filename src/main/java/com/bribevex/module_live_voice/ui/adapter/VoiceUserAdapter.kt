/*
 * Shows each UserBriefSO as a circular avatar, with a default image when none loads. Beside it is
 * one text holding the display name followed by the icons UserInfoVO.verifiesToIcons builds from
 * the user's verifies. It binds users directly and has no section titles.
 */
package com.bribevex.module_live_voice.ui.adapter

import android.text.SpannableStringBuilder
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.LiveVoiceItemUserSmallBinding

class VoiceUserAdapter : BaseBindingAdapter<UserBriefSO, LiveVoiceItemUserSmallBinding>() {

    override fun convert(
        holder: VBViewHolder<LiveVoiceItemUserSmallBinding>,
        user: UserBriefSO
    ) {
        holder.vb.apply {
            icon.loadCircleIcon(user.userIcon(), default = R.mipmap.img_logo_44)
            text.text =  SpannableStringBuilder()
                .append(user.getDisplayName(false))
                .append(UserInfoVO.verifiesToIcons(user.verifies))
        }

    }
}
