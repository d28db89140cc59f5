/*
 * Binds each brief user into a row of circular avatar, display name and "@username".
 */
package com.bribevex.module_live_voice.ui.adapter

import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.module_live_voice.databinding.ItemMetaverseUserBinding

class MetaUserListAdapter : BaseBindingAdapter<UserBriefSO, ItemMetaverseUserBinding>() {

    override fun convert(
        holder: VBViewHolder<ItemMetaverseUserBinding>,
        user: UserBriefSO
    ) {
        holder.vb.apply {
            icon.loadCircleIcon(user.userIcon())
            name.text = user.getDisplayName()
            // The username is shown with an "@" prefix, so a null username renders as "@null".
            username.text = "@${user.username}"
        }
    }
}
