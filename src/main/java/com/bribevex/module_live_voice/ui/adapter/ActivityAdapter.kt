/*
 * Renders a mixed list of post, activity-message and follower rows, each wrapped in a small
 * MultiItemEntity class that tags its view type. convert dispatches on that type, and post rows
 * get no binding beyond their layout. Both bind methods look at the previous row, so activity rows
 * only show a time header when the block time changes and follower rows only show a title at the
 * start of a run. Follow toggles remove their row, using the holder's current position at callback
 * time.
 */
package com.bribevex.module_live_voice.ui.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bribevex.common.ext.currentActivity
import com.bribevex.common.ext.initFollow
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.loadIcon
import com.bribevex.common.ext.rout
import com.bribevex.common.ui.ext.bindGroupIcons
import com.bribevex.data.CommonConstant
import com.bribevex.data.network.response.ActivityMessageItemSO
import com.bribevex.data.network.response.FollowState
import com.bribevex.data.network.response.RecommendUserVO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.R

class ActivityAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {

    init {
        addItemType(ItemTypePost, R.layout.live_item_activity_post)
        addItemType(ItemTypeActivity, R.layout.live_item_activity)
        addItemType(ItemTypeFollower, R.layout.live_item_follower)
    }

    /**
     * The header is decided against the previous row. For block times A, A, B the header shows on
     * row 0, hides on row 1 and shows on row 2.
     */
    private fun bindActivity(holder: BaseViewHolder, item: ActivityMessageItemSO) {
        val pos = holder.adapterPosition
        val timeStr = item.blockTime
        val preItem = if (pos > 0) getItem(pos - 1) else null
        // When the previous row is not an activity row, preStr is null, so any non-null block time
        // shows a header.
        val preStr: String? = if (preItem?.itemType == ItemTypeActivity) {
            (preItem as ActivityItem).item.blockTime
        } else {
            null
        }
        // Position 0 always shows the header, even when timeStr is null.
        if (pos == 0 || (timeStr != null && timeStr != preStr)) {
            holder.setGone(R.id.activity_time, false)
            holder.setText(R.id.activity_time, timeStr)
        } else {
            holder.setGone(R.id.activity_time, true)
        }

        val from = item.from
        bindGroupIcons(holder, from?.icons)
        val contentView = holder.getView<TextView>(R.id.activity_content)
        contentView.movementMethod = LinkMovementMethod.getInstance()
        val showTime = item.showTime
        // The optional show time is appended after a space and coloured grey over its whole
        // length, including that space.
        val ss: SpannableString? = showTime?.let {
            val str = " $it"
            SpannableString(str).apply {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#ff999999")),
                    0,
                    str.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        val spannable = SpannableStringBuilder().apply {
            append(item.content?.displayContent() ?: "").append(ss ?: "")
        }
        contentView.text = spannable
        val getBadge = holder.getView<ImageView>(R.id.activity_right_icon)
        val follow = holder.getView<CheckBox>(R.id.activity_follow)
        val badgeLayout = holder.getView<View>(R.id.badge_layout)
        // Rows are recycled, so the login-days badge is hidden on every bind and only the
        // user_continue_change branch shows it again.
        badgeLayout.visibility = View.GONE
        // This default is overridden by the branches below, which take precedence in order:
        // right.type 1 first, then the item type checks.
        getBadge.isVisible = item.right != null
        if (item.right?.type == 1) {
            getBadge.isVisible = true
            getBadge.loadIcon(item.right?.values?.get(0))
            follow.visibility = View.GONE
        } else if (item.type == "user_continue_change") {
            getBadge.visibility = View.GONE
            follow.visibility = View.GONE
            // The first right value is parsed as a day count. The badge only appears when
            // CommonConstant.getLoginDaysIconM returns an icon for that count.
            item.right?.values?.get(0)?.let {
                val days = it.toLong()
                val icon = CommonConstant.getLoginDaysIconM(days)
                if (icon != null) {
                    badgeLayout.isVisible = true
                    val iconView = badgeLayout.findViewById<ImageView>(R.id.login_icon)
                    val txtView = badgeLayout.findViewById<TextView>(R.id.login_days)
                    iconView.setImageResource(icon)
                    txtView.text = days.toString()
                }
            }
        } else if (item.type == "new_follower") {
            getBadge.visibility = View.GONE
            follow.isVisible = true
            // Any exception, such as a non-numeric sender id in toLong, is caught, so the rest of
            // the row still binds.
            try {
                val userId = item.from?.id?.toLong()
                if (userId != null) {
                    follow.initFollow(
                        userId,
                        if (WMServiceManager.commonService.isFollowed(userId)) FollowState.follow else FollowState.none
                    ) {
                        // The position is read when the callback runs, not at bind time, because
                        // earlier removals shift rows.
                        removeAt(holder.adapterPosition)
                    }
                }
            } catch (e: Exception) {
            }
        } else {
            getBadge.visibility = View.GONE
            follow.visibility = View.GONE
        }
    }

    /**
     * Rows whose user is null are left unbound.
     */
    private fun bindFollowItem(holder: BaseViewHolder, item: MultiItemEntity) {
        val user = (item as UserItem).item.user
        if (user != null) {
            val pos = holder.adapterPosition
            // Position 0 yields preType 0, which matches none of the item type constants, so the
            // first row always shows the title.
            val preType = if (pos > 0) getItem(pos - 1)?.itemType else 0
            if (preType != item.itemType) {
                holder.setGone(R.id.follow_title, false)
            } else {
                holder.setGone(R.id.follow_title, true)
            }
            val icon = holder.getView<ImageView>(R.id.icon)
            icon.loadCircleIcon(user.userIcon(), R.mipmap.img_logo_52)
            icon.setOnClickListener {
                // With no current activity the chain stops and nothing opens.
                currentActivity?.rout("/page/user/profile")
                    ?.putExtra("UserID", user.id)
                    ?.start()
            }
            holder.getView<TextView>(R.id.name).text = user.getDisplayName()
            holder.getView<TextView>(R.id.introduce).text =
                user.introduce ?: "@${user.username}"
            val btn = holder.getView<CheckBox>(R.id.btn_follow)
            val userId = user.id
            // The initial state comes from followStatus, and the callback passed to initFollow
            // removes this row at its current position.
            btn.initFollow(userId!!, item.item.followStatus) {
                removeAt(holder.adapterPosition)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            ItemTypeActivity -> {
                bindActivity(holder, (item as ActivityItem).item)
            }
            ItemTypeFollower -> {
                bindFollowItem(holder, item)
            }
            else -> {}
        }
    }

    class ActivityItem(val item: ActivityMessageItemSO) :
        MultiItemEntity {
        override val itemType = ItemTypeActivity
    }

    class PostItem : MultiItemEntity {
        override val itemType: Int = ItemTypePost
    }

    class UserItem(val item: RecommendUserVO) : MultiItemEntity {
        override val itemType: Int = ItemTypeFollower
        /**
         * Equality and hash use only the user id, so two wrappers for the same user compare equal,
         * and a null id hashes to 0.
         */
        override fun equals(other: Any?) = other is UserItem && other.item.user?.id == item.user?.id
        override fun hashCode() = item.user?.id.hashCode()
    }
}

/**
 * These values are the adapter's view types and feed the previous-row comparisons above. 0 is not
 * among them.
 */
const val ItemTypePost = 1
const val ItemTypeActivity = 2
const val ItemTypeFollower = 3
