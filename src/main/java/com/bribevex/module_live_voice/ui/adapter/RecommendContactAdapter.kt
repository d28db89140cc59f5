/*
 * Binds recommended-user rows with a circular avatar that opens the user's profile, a display
 * name, an intro line and a follow toggle. When an item has no user, nothing in its row is set.
 */
package com.bribevex.module_live_voice.ui.adapter

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.currentActivity
import com.bribevex.common.ext.initFollow
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.rout
import com.bribevex.data.network.response.RecommendUserVO
import com.bribevex.module_chat.databinding.ChatItemListFollowersBinding

class RecommendContactAdapter : BaseBindingAdapter<RecommendUserVO,
        ChatItemListFollowersBinding>() {
    override fun convert(holder: VBViewHolder<ChatItemListFollowersBinding>,
                         item: RecommendUserVO) {
        with(holder){
            val icon = getView<ImageView>(com.bribevex.module_chat.R.id.icon)
            val name = getView<TextView>(com.bribevex.module_chat.R.id.name)
            val introduce = getView<TextView>(com.bribevex.module_chat.R.id.introduce)
            val btnFollow = getView<CheckBox>(com.bribevex.module_chat.R.id.btn_follow)
            item.user?.let { user ->
                icon.loadCircleIcon(user.userIcon(), com.bribevex.module_chat.R.mipmap.img_logo_52)
                // The profile route starts only when a current activity exists, and the user's id
                // goes with it as the UserID extra.
                icon.setOnClickListener {
                    currentActivity?.rout("/page/user/profile")
                        ?.putExtra("UserID", user.id)?.start()
                }
                name.text = user.getDisplayName()
                // A user without an introduce text shows the username with an @ prefix, e.g.
                // "@abc".
                introduce.text = user.introduce ?: "@${user.username}"
                // initFollow receives the user id and current follow status; the lambda given to
                // it removes one entry from this adapter, chosen relative to the holder's adapter
                // position.
                btnFollow.initFollow(user.id, item.followStatus) {
                    removeAt(adapterPosition - 1)
                }
            }

        }
    }
}
