/*
 * Binds user search results into the followers layout with avatar, display name and introduction.
 * Tapping the avatar opens the profile route for the user's id.
 */
package com.bribevex.module_chat.ui.adapter

import android.view.View
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.currentActivity
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.rout
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatItemFollowersBinding

class SearchAdapter : BaseBindingAdapter<UserBriefSO, ChatItemFollowersBinding>() {
    override fun convert(helper: VBViewHolder<ChatItemFollowersBinding>, item: UserBriefSO) {
        helper.vb.apply {
            icon.loadCircleIcon(item.userIcon(), R.mipmap.img_logo_52)
            icon.setOnClickListener {
                currentActivity?.rout("/page/user/profile")?.putExtra("UserID", item.id)?.start()
            }
            name.text = item.getDisplayName()
            introduce.text = item.introduce
            // The shared layout's follow button is hidden for every search result, and no follow
            // callback is set up.
            btnFollow.visibility = View.GONE
        }
    }
}
