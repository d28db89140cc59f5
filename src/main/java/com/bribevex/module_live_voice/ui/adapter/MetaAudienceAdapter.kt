/*
 * Shows audience members as a circular avatar and a text line. The text is the display name
 * followed by verification icons. Adding a member is ignored when an equal member is already in
 * the list.
 */
package com.bribevex.module_live_voice.ui.adapter

import android.text.SpannableStringBuilder
import android.widget.ImageView
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.response.PointUser
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.ItemMetaverseSiteBinding

class MetaAudienceAdapter : BaseBindingAdapter<PointUser, ItemMetaverseSiteBinding>() {

    override fun convert(
        holder: VBViewHolder<ItemMetaverseSiteBinding>,
        item: PointUser
    ) {
        // This binds by view id through the holder rather than through holder.vb, with a fallback
        // image for a missing icon.
        holder.getView<ImageView>(R.id.icon).loadCircleIcon(item.user?.userIcon(), R.mipmap.img_logo_44)
        // The span builder joins the name and the icons from verifiesToIcons into one CharSequence
        // for a single text view.
        holder.setText(R.id.text, SpannableStringBuilder()
            .append(item.user?.getDisplayName(false))
            .append(UserInfoVO.verifiesToIcons(item.user?.verifies)))
    }

    /**
     * Duplicate detection depends on how PointUser defines equality, and the check scans the whole
     * list.
     */
    override fun addData(user: PointUser) {
        // skip users already in the list
        if (data.contains(user)) {
            return
        }
        super.addData(user)
    }
}
