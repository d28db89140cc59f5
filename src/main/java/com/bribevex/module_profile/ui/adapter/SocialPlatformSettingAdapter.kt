/*
 * Binds each editable social platform row: it loads the platform icon, shows the current handle,
 * and decides per row whether to show a placeholder hint and a divider line.
 */
package com.bribevex.module_profile.ui.adapter

import android.view.View
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.response.SocialPlatformVO
import com.bribevex.module_profile.R
import com.bribevex.module_profile.databinding.ProfileItemPlatformSettingBinding

class SocialPlatformSettingAdapter :
    BaseBindingAdapter<SocialPlatformVO, ProfileItemPlatformSettingBinding>() {

    override fun convert(
        holder: VBViewHolder<ProfileItemPlatformSettingBinding>,
        item: SocialPlatformVO
    ) {
        holder.vb.run {

            icon.loadCircleIcon(item.icon, R.mipmap.img_logo_34)
            name.setText(item.content)
            // The hint appears only when the handle is empty and the platform is not "Livehouse";
            // for example, platform "X" with no content shows "Drop your X Handle".
            if (item.content.isNullOrEmpty() && item.platform != "Livehouse") {
                name.hint = "Drop your ${item.platform} Handle"
            } else {
                // The hint is cleared here because a recycled row view would otherwise keep a hint
                // from an earlier item.
                name.hint = null
            }

            // Only the last row hides its divider; with 4 items, the row at position 3 is hidden.
            // A row with no adapter position (-1) keeps its divider.
            if (holder.adapterPosition == itemCount - 1) {
                gapLine.visibility = View.GONE
            } else {
                gapLine.visibility = View.VISIBLE
            }
        }
    }

}
