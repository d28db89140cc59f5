/*
 * Binds brief user records to rows with a round avatar, a display name and a selector; the
 * selector's checked state follows isSelected, but the selector is hidden on every bind.
 */
package com.bribevex.common.ui.adapter

import android.view.View
import com.bribevex.common.R
import com.bribevex.common.databinding.SearchUserMultiItemBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.response.UserBriefSO

class SearchMemberAdapter : BaseBindingAdapter<UserBriefSO, SearchUserMultiItemBinding>() {
    override fun convert(holder: VBViewHolder<SearchUserMultiItemBinding>, item: UserBriefSO) {
        val vb = holder.vb
        vb.icon.loadCircleIcon(item.userIcon(), R.mipmap.img_logo_44)
        vb.name.text = item.getDisplayName()
        // The checked state is set on each bind even though the view is hidden right after.
        vb.selector.isChecked = item.isSelected
        vb.selector.visibility = View.GONE
    }
}
