/*
 * Binds follower rows through view binding: the avatar, the display name, and the bio or
 * "@username" when there is no bio. Tapping the avatar routes to the profile page with the user's
 * id. Items without a user are left unbound.
 */
package com.bribevex.module_chat.ui.adapter

import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.getCurrentActivity
import com.bribevex.common.ext.initFollow
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.rout
import com.bribevex.data.network.response.FollowerItemSO
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatItemFollowersBinding

class FollowerAdapter : BaseBindingAdapter<FollowerItemSO, ChatItemFollowersBinding>() {

    override fun convert(holder: VBViewHolder<ChatItemFollowersBinding>, item: FollowerItemSO) {
        val vb = holder.vb
        val user = item.user ?: return
        vb.icon.loadCircleIcon(user.userIcon(), R.mipmap.img_logo_52)
        vb.icon.setOnClickListener {
            getCurrentActivity()?.rout("/page/user/profile")?.putExtra("UserID", user.id)?.start()
        }
        vb.name.text = user.getDisplayName()
        vb.introduce.text = user.introduce ?: ("@" + user.username)
        // The follow button writes the new state into item.followStatus and then redraws this row,
        // so the change survives rebinding.
        vb.btnFollow.initFollow(user.id, item.followStatus) {
            item.followStatus = it
            notifyItemChanged(holder.adapterPosition)
        }

    }
}
