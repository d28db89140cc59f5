/*
 * Binds follower or following rows: a round avatar, the display name, the introduction and a
 * follow button. Tapping the avatar or the name opens the user's profile page with their id as
 * "UserID". The button's look comes from syncFollowState, using the item's follow state and the
 * adapter-wide followStatus mode. When followStatus is 2, users already followed show a checked
 * "Chat" button, and the follow action is not attached at all. When it is not 2, initFollow
 * toggles the follow and writes the new state back to the item before rebinding the row. hideBtn
 * removes the button from every row bound afterwards.
 */
package com.bribevex.module_profile.ui.adapter

import android.view.View
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.currentActivity
import com.bribevex.common.ext.initFollow
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.rout
import com.bribevex.data.network.response.FollowState
import com.bribevex.data.network.response.FollowerItemSO
import com.bribevex.module_profile.R
import com.bribevex.module_profile.databinding.ProfileItemFriendBinding

class FriendAdapter : BaseBindingAdapter<FollowerItemSO, ProfileItemFriendBinding>() {

    /**
     * Set only by hideBtn and never cleared.
     */
    private var hideBtn = false

    /**
     * Adapter-wide mode for the button; the value 2 switches it to chat behaviour.
     */
    var followStatus = 0

    override fun convert(
        holder: VBViewHolder<ProfileItemFriendBinding>,
        item: FollowerItemSO
    ) {
        with(holder.vb) {
            item.user.let {
                icon.loadCircleIcon(it?.userIcon(), default = R.mipmap.img_logo_54)
            }
            // The avatar and the name open the same profile route; the extra is null when the item
            // has no user.
            icon.setOnClickListener {
                currentActivity
                    ?.rout("/page/user/profile")
                    ?.putExtra("UserID", item.user?.id)
                    ?.start()
            }
            name.setOnClickListener {
                currentActivity
                    ?.rout("/page/user/profile")
                    ?.putExtra("UserID", item.user?.id)
                    ?.start()
            }

            name.text = item.user?.getDisplayName()
            introduce.text = item.user?.introduce ?: ""

            // The button's text and checked state are set even when it is about to be hidden.
            syncFollowState(holder, item)

            if (hideBtn) {
                btnFollow.visibility = View.GONE
            } else {
                if (followStatus != 2) {
                    // Needs a non-null user here, unlike the null-safe reads above. The result
                    // callback stores the new state and rebinds this row, so syncFollowState runs
                    // again with it.
                    btnFollow.initFollow(
                        item.user!!.id,
                        item.followStatus,
                        onResult = {
                            item.followStatus = it
                            notifyItemChanged(holder.adapterPosition)
                        }
                    )
                }
            }
        }
    }

    private fun syncFollowState(
        holder: VBViewHolder<ProfileItemFriendBinding>,
        item: FollowerItemSO
    ) {
        with(holder.vb) {
            // Users not followed by the viewer, including those who only follow the viewer, get a
            // checked "follow" button in both modes.
            if (item.followStatus == FollowState.none || item.followStatus == FollowState.beFollowed) {
                btnFollow.isChecked = true
                btnFollow.text = context.getString(R.string.chat_follow)
            } else {
                if (followStatus == 2) {
                    btnFollow.isChecked = true
                    btnFollow.text = "Chat"
                } else {
                    btnFollow.isChecked = false
                    btnFollow.text = context.getString(R.string.chat_followed)
                }
            }
        }
    }

    fun hideBtn() {
        hideBtn = true
    }
}
