/*
 * Keeps a two-section list of room users: an optional friends title and the friend rows, then an
 * optional others title and the remaining rows. No positions are stored. Instead, friendsItemSize,
 * othersItemSize and the two showing flags are kept in step with the data, so firstOtherItemIndex
 * and otherTitleIndex can work out where each section starts. After every count change,
 * changeTitle adds, updates or removes that section's title. setFollowIds must be called before
 * addItem for a user to land among friends.
 */
package com.bribevex.module_live_voice.ui.adapter

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bribevex.common.ext.alignParent
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.data.IVoiceRoomListItem
import com.bribevex.module_live_voice.data.VoiceItemTitle
import com.bribevex.module_live_voice.data.VoiceNormalUser
import com.bribevex.widget.ext.getDp
import java.lang.ref.WeakReference

class VoiceRoomAdapter(data: MutableList<IVoiceRoomListItem>?) : BaseMultiItemQuickAdapter<IVoiceRoomListItem, BaseViewHolder>(
    data
) {

    /**
     * Whether a title row currently heads each section; each index calculation adds one for every
     * shown title.
     */
    private var showingFriendsTitle = false
    private var showingOthersTitle = false

    /**
     * Counts of user rows in each section, not including titles.
     */
    private var friendsItemSize = 0
    private var othersItemSize = 0

    /**
     * Ids that put an added user in the friends section; when null, every added user goes to the
     * others section.
     */
    private var friendIds: Set<Long>? = null

    fun setFollowIds(list: Set<Long>?) {
        friendIds = list
    }

    /**
     * Titles and user rows use separate layouts, chosen by the item's type.
     */
    init {
        addItemType(IVoiceRoomListItem.TITLE, R.layout.live_liveroom_list_title_item)
        addItemType(IVoiceRoomListItem.ITEM, R.layout.live_voice_item_user_small)
    }

    override fun convert(holder: BaseViewHolder, item: IVoiceRoomListItem) {
        when (holder.itemViewType) {
            IVoiceRoomListItem.TITLE -> {
                bindTitle(holder, item)
            }
            IVoiceRoomListItem.ITEM -> {
                bindItem(holder, item)
            }
        }
    }

    private fun bindTitle(holder: BaseViewHolder, item: IVoiceRoomListItem) {
        val title = item as VoiceItemTitle
        // A title with num 0 stays in the data but collapses to GONE; both branches set visibility
        // because holders are recycled.
        if (title.num == 0) {
            holder.itemView.visibility = View.GONE
        } else {
            holder.itemView.visibility = View.VISIBLE
            holder.setText(R.id.title, title.getTitleText())
        }
    }

    private fun bindItem(holder: BaseViewHolder, item: IVoiceRoomListItem) {
        // The cast relies on the ITEM view type only ever holding VoiceNormalUser; any other item
        // would throw ClassCastException.
        item as VoiceNormalUser
        holder.getView<ImageView>(R.id.icon).loadCircleIcon(item.user?.userIcon(), R.mipmap.img_logo_44)
        holder.setText(R.id.text, SpannableStringBuilder()
            .append(item.user?.getDisplayName(false))
            .append(UserInfoVO.verifiesToIcons(item.user?.verifies)))

    }

    fun initFriends(list: List<VoiceNormalUser>?) {
        // Clears the whole data first, so this must run before initOthers, which appends after the
        // friend rows.
        data.clear()
        if (list != null) {
            addData(list)
            friendsItemSize = list.size
        }
    }

    fun initOthers(list: List<VoiceNormalUser>?) {
        if (list != null) {
            addData(list)
            othersItemSize = list.size
        }
    }

    /**
     * The section is decided by position. With the friends title at 0 and three friends, indexes 1
     * to 3 count as friends and 4 onward as others. The count drops and changeTitle then refreshes
     * or removes that section's title.
     */
    fun removeItem(uid: Long) {
        val index = data.indexOfFirst {
            // Rows without a user id never match.
            return@indexOfFirst (it is VoiceNormalUser) && (it.user?.id != null && it.user?.id == uid)
        }
        if (index >= 0) {
            removeAt(index)
            if (index < 1 + friendsItemSize) {
                --friendsItemSize
                changeTitle(0)
            } else {
                --othersItemSize
                changeTitle(1)
            }
        }
    }

    fun reset() {
        showingFriendsTitle = false
        showingOthersTitle = false
        friendsItemSize = 0
        othersItemSize = 0
        // setNewInstance swaps in an empty list; counts and flags return to zero, so the next
        // addItem creates titles again.
        setNewInstance(ArrayList())
    }

    fun addItem(userItem: UserBriefSO?) {
        if (userItem != null) {
            // A user already present is skipped, so each id appears at most once.
            if (contains(userItem.id)) {
                return
            }
            val user = VoiceNormalUser(userItem)
            if(friendIds?.contains(userItem.id) == true) {
                ++friendsItemSize
                // New friends go to the top of the friends section, just below its title if one is
                // shown.
                addData(if(showingFriendsTitle) 1 else 0, user)
                changeTitle(0)
            } else {
                ++othersItemSize
                // If no others title is shown yet, the user goes in at otherTitleIndex, and
                // changeTitle then inserts the title at that same index, pushing the user below
                // it.
                addData(firstOtherItemIndex(), user)
                changeTitle(1)
            }
        }
    }

    fun getUsers() : List<UserBriefSO> {
        val result = mutableListOf<UserBriefSO>()
        data.forEach {
            if (it is VoiceNormalUser && it.user != null) {
                result.add(it.user!!)
            }
        }
        return result
    }


    /**
     * Example: with the friends title shown, two friends and the others title shown, the first
     * other row is at 1 + 2 + 1 = 4 and the others title is at 3.
     */
    private fun firstOtherItemIndex() = (if(showingFriendsTitle) 1 else 0) + friendsItemSize + (if(showingOthersTitle) 1 else 0)
    private fun otherTitleIndex() = (if(showingFriendsTitle) 1 else 0) + friendsItemSize

    fun contains(uid: Long?) : Boolean {
        return indexOf(uid) >= 0
    }

    private fun indexOf(uid: Long?) : Int {
        // Only user rows match; a null uid matches the first user row whose user or id is null.
        return data.indexOfFirst { it is VoiceNormalUser && it.user?.id == uid }
    }

    /**
     * Returns null for a negative index or when no holder is bound at that position, such as a row
     * scrolled off screen.
     */
    private fun findHolderByIndex(index: Int) : BaseViewHolder? {
        var holder : BaseViewHolder? = null
        if(index >=0 ){
            (recyclerView.findViewHolderForAdapterPosition(index) as? BaseViewHolder)?.apply {
                holder = this
            }
        }
        return holder
    }

    fun findViewById(uid: Long) : View? {
        val index = indexOf(uid)
        // Data indexes are shifted by headerLayoutCount to become adapter positions.
        val holder  = findHolderByIndex(index + headerLayoutCount)
        return holder?.itemView
    }

    /**
     * A visible row's view tag may hold a WeakReference to a PopupWindow. Each popup still alive
     * is realigned to its row, passing 10 dp and 0. Rows off screen, and popups already collected,
     * are skipped.
     */
    fun alignPopView() {
        val size = data.size
        if(size > 0) {
            data.indices.forEach { it ->
                val holder = findHolderByIndex(it + headerLayoutCount)
                val itemView = holder?.itemView
                val pop = itemView?.tag
                (pop as? WeakReference<*>)?.get()?.let {
                    val reference = it as? PopupWindow
                    if(reference != null && itemView != null) {
                        reference.alignParent(itemView, 10.getDp(), 0)
                    }
                }
            }
        }
    }

    /**
     * Same walk as alignPopView, but each live popup is dismissed instead.
     */
    fun dismissPopView() {
        val size = data.size
        if(size > 0) {
            data.indices.forEach { it ->
                val holder = findHolderByIndex(it + headerLayoutCount)
                val itemView = holder?.itemView
                val pop = itemView?.tag
                (pop as? WeakReference<*>)?.get()?.let {
                    val reference = it as? PopupWindow
                    if(reference != null) {
                        reference.dismiss()
                    }
                }
            }
        }
    }


    /**
     * Type 0 is the friends section and any other value is the others section. A count of 0
     * removes a shown title. Otherwise a shown title is replaced with one carrying the new count,
     * or a new title is inserted at the section's head.
     */
    fun changeTitle(type: Int) {
        if (type == 0 ) {
            if (friendsItemSize == 0) {
                if (showingFriendsTitle) {
                    removeAt(0)
                    showingFriendsTitle = false
                }
            } else {
                if (showingFriendsTitle) {
                    // While shown, the friends title is always at index 0.
                    setData(0, VoiceItemTitle(R.string.live_friends_title, friendsItemSize))
                } else {
                    addData(
                        0,
                        VoiceItemTitle(R.string.live_friends_title, friendsItemSize)
                    )
                    showingFriendsTitle = true
                }
            }
        } else {
            if (othersItemSize == 0) {
                if (showingOthersTitle) {
                    showingOthersTitle = false
                    removeAt(otherTitleIndex())
                }
            } else {
                if (showingOthersTitle) {
                    setData(otherTitleIndex(), VoiceItemTitle(R.string.live_others_title, othersItemSize))
                } else {
                    addData(otherTitleIndex(), VoiceItemTitle(R.string.live_others_title, othersItemSize))
                    showingOthersTitle = true
                }
            }
        }
    }
}
