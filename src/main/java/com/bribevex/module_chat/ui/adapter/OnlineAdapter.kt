/*
 * Binds each Member row into the shared followers layout, showing the online marker, avatar, name
 * and introduction. The follow button is hidden for the current user. Rows whose member is null
 * are not bound.
 */
package com.bribevex.module_chat.ui.adapter

import android.view.View
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.initFollow
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.response.Member
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatItemFollowersBinding

class OnlineAdapter : BaseBindingAdapter<Member, ChatItemFollowersBinding>() {
    override fun convert(helper: VBViewHolder<ChatItemFollowersBinding>, item: Member) {
        item.member?.let { member ->
            helper.vb.apply {
                onlineView.visibility = View.VISIBLE
                icon.loadCircleIcon(member.userIcon(), R.mipmap.img_logo_52)
                name.text = member.getDisplayName()
                introduce.text = member.introduce
                btnFollow.visibility = if (member.isSelf()) View.GONE else View.VISIBLE
                // The follow callback stores the new status on the item and rebinds only this row,
                // so the button shows the updated status.
                btnFollow.initFollow(member.id, item.followStatus) {
                    item.followStatus = it
                    notifyItemChanged(helper.adapterPosition)
                }
            }
        }
    }
}
