/*
 * Binds recommended users into the followers layout. Tapping the avatar opens the profile route
 * with the user's id as UserID, and the introduction falls back to @username when it is null.
 */
package com.bribevex.module_chat.ui.adapter

import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.currentActivity
import com.bribevex.common.ext.initFollow
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.rout
import com.bribevex.data.network.response.RecommendUserVO
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatItemFollowersBinding

class RecommendAdapter : BaseBindingAdapter<RecommendUserVO, ChatItemFollowersBinding>() {
    /**
     * Receives the remaining item count after a followed row is removed.
     */
    var onDelete: ((Int) -> Unit)? = null

    override fun convert(helper: VBViewHolder<ChatItemFollowersBinding>, item: RecommendUserVO) {
        item.user?.let { user ->
            helper.vb.apply {
                icon.loadCircleIcon(user.userIcon(), R.mipmap.img_logo_52)
                icon.setOnClickListener {
                    currentActivity?.rout("/page/user/profile")?.putExtra("UserID", user.id)?.start()
                }
                name.text = user.getDisplayName()
                introduce.text = user.introduce ?: "@${user.username}"
                // Any follow callback removes this row and then reports the new count. For
                // example, with three rows, following one leaves two and onDelete receives 2.
                btnFollow.initFollow(user.id, item.followStatus) {
                    removeAt(helper.adapterPosition)
                    onDelete?.invoke(itemCount)
                }
            }
        }

    }
}
