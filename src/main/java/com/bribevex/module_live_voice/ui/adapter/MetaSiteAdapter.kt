/*
 * Manages a grid of seats. setNewInstance appends one trailing free seat, and addData inserts new
 * users before that seat. mute, unMute and isMicOpen find a seat by user id and read or change its
 * microState. expand and shrink switch between showing every seat and only the first 12. lock and
 * unLock change only the trailing seat, so setNewInstance must have run before them.
 */
package com.bribevex.module_live_voice.ui.adapter

import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.view.isGone
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.response.PointUser
import com.bribevex.data.network.response.SiteState
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.ItemMetaverseSiteBinding
import kotlin.math.max
import kotlin.math.min

class MetaSiteAdapter : BaseBindingAdapter<PointUser, ItemMetaverseSiteBinding>() {

    /**
     * Read by getItemCount; only expand and shrink change it, each followed by a full refresh.
     */
    private var isExpand: Boolean = false

    override fun convert(
        holder: VBViewHolder<ItemMetaverseSiteBinding>,
        item: PointUser
    ) {
        holder.vb.run {
            // Occupied seats show the avatar. Empty and locked seats look the same here, and any
            // other state leaves the views as they were bound before.
            when (item.siteState) {
                SiteState.occupied -> {
                    siteBG.visibility = View.GONE
                    icon.visibility = View.VISIBLE
                    // An occupied seat with no user id only gets its visibilities set, with no
                    // avatar or name.
                    if (item.user?.id != null) {
                        icon.loadCircleIcon(item.user?.userIcon(), R.mipmap.img_logo_54)
                        text.text = SpannableStringBuilder()
                            .append(item.user?.getDisplayName(false))
                            .append(UserInfoVO.verifiesToIcons(item.user?.verifies))
                        // The voice icon is hidden when microState is true and shown when it is
                        // false or null.
                        iconVoice.isGone = item.microState == true
                    }
                }

                SiteState.empty, SiteState.locked -> {
                    siteBG.visibility = View.VISIBLE
                    icon.visibility = View.GONE
                    iconVoice.visibility = View.GONE
                    siteBG.setImageResource(R.mipmap.live_ic_sm)
                    // Clearing the text stops a recycled cell from keeping a previous user's name.
                    text.text = ""
                }

                else -> {}
            }
        }
    }

    override fun setNewInstance(list: MutableList<PointUser>?) {
        // the last item is always the free seat, empty until lock() marks it
        val _data = list ?: mutableListOf()
        // A list of 3 users becomes 4 items with an empty seat last, and a null list becomes just
        // that one seat.
        _data.add(PointUser(siteState = SiteState.empty))
        super.setNewInstance(_data)
    }

    override fun addData(user: PointUser) {
        if (this.data.contains(user)) {
            return
        }
        // insert before the trailing free seat
        super.addData(max(0, this.data.size - 1), user)
    }

    /**
     * Changes only the first seat whose user id equals uid and redraws that single row. A null uid
     * matches the first seat with no user id, such as the free seat.
     */
    fun mute(uid: Long?) {
        kotlin.run {
            data.forEachIndexed { index, microUser ->
                if (microUser.user?.id == uid) {
                    this.data[index].microState = false
                    notifyItemChanged(index)
                    return@run
                }
            }
        }
    }

    /**
     * The return inside the inline forEachIndexed returns from isMicOpen itself. The result is
     * false when no seat matches or when its microState is not true.
     */
    fun isMicOpen(uid: Long?): Boolean {
        kotlin.run {
            data.forEachIndexed { index, microUser ->
                if (microUser.user?.id == uid) {
                    return data[index].microState == true
                }
            }
        }
        return false
    }

    fun unMute(uid: Long?) {
        kotlin.run {
            data.forEachIndexed { index, microUser ->
                if (microUser.user?.id == uid) {
                    this.data[index].microState = true
                    notifyItemChanged(index)
                    return@run
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // collapsed view shows at most 12 seats
        return if (isExpand) {
            super.getItemCount()
        } else {
            // With 20 seats the collapsed grid reports 12, and with 5 it reports 5.
            min(this.data.size, 12)
        }
    }

    fun expand() {
        isExpand = true
        // A full refresh is used because the item count itself changes.
        notifyDataSetChanged()
    }

    fun shrink() {
        isExpand = false
        notifyDataSetChanged()
    }

    fun lock() {
        // Always targets the last item, which setNewInstance made the free seat.
        data[data.size - 1].siteState = SiteState.locked
        // Redraws only if the seat is within the visible count. With 15 items collapsed, index 14
        // is not below 12, so no notify is sent.
        if ((data.size - 1) < itemCount) {
            notifyItemChanged(data.size - 1)
        }
    }

    fun unLock() {
        // Same visibility check as lock.
        data[data.size - 1].siteState = SiteState.empty
        if ((data.size - 1) < itemCount) {
            notifyItemChanged(data.size - 1)
        }
    }
}
