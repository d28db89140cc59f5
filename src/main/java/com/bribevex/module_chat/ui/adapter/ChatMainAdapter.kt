/*
 * Feeds a multi-type RecyclerView that shows chat group rows, title rows and recommended-user
 * rows, with a side list of the group rows and a side list of the other entries. Group data comes
 * in through setGroupItems, which either loads it fresh or patches changed rows and inserts new
 * ones below the pinned block, or through addGroupItems, which appends. topItems counts pinned
 * rows and is used as the pinned block's boundary, so top and unTop must be called in step with a
 * row's pinned flag. Taps on a group row's swipe menu go to the registered listener with the row's
 * position at tap time.
 */
package com.bribevex.module_chat.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bribevex.common.ext.getCurrentActivity
import com.bribevex.common.ext.initFollow
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.rout
import com.bribevex.common.ext.toTime
import com.bribevex.common.ui.ext.bindGroupIcons
import com.bribevex.data.network.response.IMGroupItemSO
import com.bribevex.data.network.response.RecommendUserVO
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.module_chat.R
import com.bribevex.widget.views.SwipeMenuLayout

class ChatMainAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {

    /**
     * Receives content, mute, top and delete taps; while it is null, those taps do nothing.
     */
    private var menuClickListener: MenuClickListener? = null

    // 置顶会话数量
    private var topItems: Int = 0

    // 群组会话列表
    private var groupItemList: MutableList<IMGroupItemSO> = arrayListOf()

    /**
     * Holds the title and recommended-user entries added through addOtherItem(s); a followed
     * user's entry is dropped from it in bindUser.
     */
    var otherItemList: MutableList<MultiItemEntity> = arrayListOf()

    // 1 群组, 2 标题, 3 推荐用户
    init {
        // These numbers must match each entity's itemType, because convert casts by them and a
        // mismatch throws ClassCastException.
        addItemType(1, R.layout.chat_item_main_list)
        addItemType(2, R.layout.chat_item_title)
        addItemType(3, R.layout.chat_item_list_followers)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            1 -> bindGroup(holder, (item as GroupItem).item)
            2 -> bindTitle(holder, (item as TitleItem).item)
            3 -> bindUser(holder, (item as UserItem).item)
        }
    }

    fun removeGroup(groupID: String?) {
        val index = groupItemList.indexOfFirst { it.id == groupID }
        if (index >= 0) {
            groupItemList.removeAt(index)
        }

        // Searched separately because title and user rows can make adapter positions differ from
        // side-list indexes.
        val index2 = data.indexOfFirst {
            it.itemType == 1 && (it as GroupItem).item.id == groupID
        }

        if (index2 >= 0) {
            removeAt(index2)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindGroup(
        holder: BaseViewHolder, item: IMGroupItemSO
    ) {

        bindGroupIcons(holder, item.icons, item.iconGif)

        // The @ marker shows only while the message carries an unread mention.
        holder.setGone(R.id.last_msg_at, item.message?.lastAtMessage == null)

        val pos = holder.adapterPosition
        // The root of this layout must be a SwipeMenuLayout, or this cast throws.
        val swipeMenuLayout = holder.itemView as SwipeMenuLayout

        // holder.adapterPosition is read at click time, not bind time, so the position still holds
        // after rows have moved.
        holder.getView<View>(R.id.front_layout).setOnClickListener {
            swipeMenuLayout.resetStatus()
            menuClickListener?.onClickItem(MenuType.content, item, holder.adapterPosition)
        }
        holder.getView<View>(R.id.btn_mute)
            .setOnClickListener {
                swipeMenuLayout.resetStatus()
                menuClickListener?.onClickItem(MenuType.mute, item, holder.adapterPosition)
            }
        holder.getView<View>(R.id.btn_top).setOnClickListener {
            swipeMenuLayout.resetStatus()
            menuClickListener?.onClickItem(MenuType.top, item, holder.adapterPosition)
        }
        holder.getView<View>(R.id.btn_delete).setOnClickListener {
            menuClickListener?.onClickItem(MenuType.delete, item, holder.adapterPosition)
        }

        // Both branches set their views because holders are recycled, and a skipped branch would
        // keep the previous row's look.
        if (item.top == true) {
            holder.getView<View>(R.id.front_layout)
                .setBackgroundResource(R.color.color_0D000000)
            holder.getView<TextView>(R.id.btn_top).text = context.getString(R.string.chat_untop)
        } else {
            holder.getView<View>(R.id.front_layout)
                .setBackgroundResource(R.color.colorBackGround)
            holder.getView<TextView>(R.id.btn_top).text = context.getString(R.string.chat_top)
        }

        holder.getView<View>(R.id.ic_mute).visibility =
            if (item.quiet == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

        if (item.quiet == true) {
            holder.getView<TextView>(R.id.btn_mute).text = context.getString(R.string.chat_unmute)
        } else {
            holder.getView<TextView>(R.id.btn_mute).text = context.getString(R.string.chat_mute)
        }

        holder.getView<TextView>(R.id.name).text =
            if (item.verifies.isNullOrEmpty() == false) {
                UserInfoVO.addBadges(
                    "${item.name} ",
                    item.verifies
                )
            } else {
                item.name
            }

        val message = item.message
        if (message != null) {
            holder.getView<TextView>(R.id.last_msg).text = message.lastMessageContent

            message.lastMessageTime?.let {
                holder.getView<TextView>(R.id.time).text = it.toLong().toTime()
            }

            // A null count counts as 0; for example 5 shows "5" on the red point, while 0 hides
            // it.
            val unReadCount = message.unReadCount ?: 0
            if (unReadCount > 0) {
                holder.getView<View>(R.id.red_point).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.red_point).text = "$unReadCount"
            } else {
                holder.getView<View>(R.id.red_point).visibility = View.GONE
            }

        } else {
            // Clears every message view so a recycled holder doesn't show another group's text.
            holder.getView<TextView>(R.id.last_msg).text = ""
            holder.getView<View>(R.id.red_point).visibility = View.GONE
            holder.getView<TextView>(R.id.time).text = ""
        }
    }

    /**
     * Hides the views only if the row's holder is currently attached, then zeroes the model so a
     * later rebind stays hidden; pos must index data, or data[pos] throws.
     */
    fun hideRedPoint(pos: Int) {
        val holder = recyclerView.findViewHolderForAdapterPosition(pos) as? BaseViewHolder
        holder?.getView<View>(R.id.last_msg_at)?.visibility = View.GONE
        holder?.getView<View>(R.id.red_point)?.visibility = View.GONE
        (data[pos] as? GroupItem)?.let {
            it.item.message?.run {
                unReadCount = 0
            }
            it.item.message?.run {
                lastAtMessage = null
            }
        }
    }

    fun clearData() {
        topItems = 0
        groupItemList.clear()
        otherItemList.clear()
        // With null the adapter data ends up empty, so the next setGroupItems takes the first-load
        // branch.
        this.setNewInstance(null)
    }

    fun setGroupItems(list: MutableList<IMGroupItemSO>) {
        // When rows already exist, each incoming group whose id matches a row but whose content
        // differs by equalsContent replaces that row in place.
        if (data.isNotEmpty()) {
            list.forEachIndexed { index, item ->
                val pos = data.indexOfFirst {
                    it.itemType == 1 && (it as GroupItem).item.id == item.id && !it.item.equalsContent(
                        item
                    )
                }
                if (pos >= 0) {
                    setData(pos, GroupItem(item))
                }
            }
            // This strips from the caller's list every group equal to one already held, leaving
            // only the new ones.
            list.removeAll(groupItemList)

            if (list.size > 0) {
                groupItemList.addAll(list)
                // New groups go right after the pinned block; for example with topItems 2, three
                // new groups land at positions 2 to 4, and any pinned ones among them are then
                // counted.
                addData(topItems, list.map { GroupItem(it) })
                topItems += list.count { it.top == true }
            }
            recyclerView.smoothScrollToPosition(0)

        } else {
            // On first load the caller's list itself becomes the side list, and the rows keep the
            // list's order.
            groupItemList = list
            list.forEach {
                if (it.top == true) {
                    topItems++
                }
            }
            setNewInstance(list.map { GroupItem(it) }.toMutableList())
        }
    }

    /**
     * Moves the row to position 0 and grows the pinned count; the count goes up even if the row
     * was already pinned.
     */
    fun top(pos: Int) {
        if (pos >= 0 && pos < data.size) {
            val item = data.removeAt(pos)
            data.add(0, item)
            notifyDataSetChanged()
            recyclerView.scrollToPosition(0)
            topItems++
        }
    }

    /**
     * The count drops first, so the row moves to just below the pinned rows that remain; for
     * example with 3 pinned, unpinning position 0 sets topItems to 2 and moves the row to index 2.
     */
    fun unTop(pos: Int) {
        if (pos >= 0 && pos < data.size) {
            if (topItems > 0) {
                topItems--
            }
            if (pos != topItems) {
                val item = data.removeAt(pos)
                data.add(topItems, item)
                notifyDataSetChanged()
            } else {
                // The row is already at its target slot, so it is only rebound to refresh its
                // background and button text.
                notifyItemChanged(pos)
            }
        }
    }

    /**
     * Appends at the very end of data, after any other rows, with no duplicate check.
     */
    fun addGroupItems(list: List<IMGroupItemSO>) {
        groupItemList.addAll(list)

        list.forEach {
            if (it.top == true) {
                topItems++
            }
        }

        addData(list.map { GroupItem(it) })
    }

    /**
     * Keeps the side list and the adapter data in step by adding to both.
     */
    fun addOtherItem(item: MultiItemEntity) {
        otherItemList.add(item)
        addData(item)
    }

    fun addOtherItems(list: List<MultiItemEntity>) {
        otherItemList.addAll(list)
        addData(list)
    }

    /**
     * The title layout's root view must itself be a TextView.
     */
    private fun bindTitle(holder: BaseViewHolder, item: String) {
        (holder.itemView as TextView).text = item
    }

    private fun bindUser(holder: BaseViewHolder, item: RecommendUserVO) {
        val icon = holder.getView<ImageView>(R.id.icon)
        val name = holder.getView<TextView>(R.id.name)
        val intro = holder.getView<TextView>(R.id.introduce)
        val btnFollow = holder.getView<CheckBox>(R.id.btn_follow)

        item.user?.let { user ->
            icon.loadCircleIcon(user.userIcon(), R.mipmap.img_logo_52)
            // 跳转个人主页
            icon.setOnClickListener {
                // Opens the profile route with the user's id; if there is no current activity,
                // nothing happens.
                getCurrentActivity()?.rout("/page/user/profile")
                    ?.putExtra("UserID", user.id)?.start()
            }
            name.text = UserInfoVO.addBadges(user.getDisplayName(), user.verifies)
            // With no introduction, it shows "@" followed by the username.
            intro.text = user.introduce ?: "@${user.username}"
            // The callback removes this row at its current position and drops the same user's
            // entry from otherItemList.
            btnFollow.initFollow(user.id, item.followStatus) {
                removeAt(holder.adapterPosition)
                otherItemList.removeIf { it.itemType == 3 && (it as UserItem).item.user?.id == user.id }
            }
        }
    }

    fun setMenuClickListener(listener: MenuClickListener) {
        this.menuClickListener = listener
    }
}
