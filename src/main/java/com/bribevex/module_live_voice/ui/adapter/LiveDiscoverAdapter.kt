/*
 * Binds a mixed discover list with three row types: groups, voice rooms and metaverse worlds.
 * `convert` sends each row to the bind method for its type. Each bind method fills the tag, text
 * and image views and then gives the row's nested member list a fresh adapter. A metaverse row
 * also fetches a world brief in the background and draws the map only if the holder still shows
 * that row when the data arrives. After binding, `speaking()` updates the speaker avatar and
 * volume wave of the row at `curPos`, which is set from outside this class, and
 * `removeVoiceHouse()` drops a room row by house id.
 */
package com.bribevex.module_live_voice.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.loadIcon
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ui.ext.bindGroupIcons
import com.bribevex.data.network.response.ApiWorldSO
import com.bribevex.data.network.response.RecommendGroupVO
import com.bribevex.data.network.response.RecommendLiveVO
import com.bribevex.data.network.response.SpeakingUser
import com.bribevex.data.service.WMServiceManager
import com.bribevex.metaverse.ui.MetaverseMap
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.data.DiscoverItemVO
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.getDp
import com.bribevex.widget.ext.getScreenWidth
import com.bribevex.widget.views.VoiceLineView

class LiveDiscoverAdapter() : BaseMultiItemQuickAdapter<DiscoverItemVO, BaseViewHolder>() {
    /**
     * Adapter position of the row whose speaker view `speaking()` refreshes; any negative value,
     * including the initial -1, makes `speaking()` do nothing.
     */
    var curPos: Int = -1

    init {
        // These type numbers must match the `itemType` values tested in `convert`; types 1 and 2
        // both read `liveItem` but use different layouts.
        addItemType(0, R.layout.live_item_group_ext) //圈子
        addItemType(1, R.layout.live_item_voice_ext) //语音
        addItemType(2, R.layout.live_item_metaverse) //外部小世界
    }

    /**
     * If the payload for the row's type is null, nothing is bound, so a recycled holder keeps the
     * views of the row it showed before.
     */
    override fun convert(holder: BaseViewHolder, item: DiscoverItemVO) {
        when (item.itemType) {
            0 -> item.groupItem?.let { groupItem ->
                bindGroup(holder, groupItem)
            }

            1 -> item.liveItem?.let { liveItem ->
                bindLive(holder, liveItem)
            }

            2 -> item.liveItem?.let { liveItem ->
                bindMetaverse(holder, liveItem)
            }
        }
    }

    /**
     * The callback can run twice: at once with the cached `wordSO`, then again after the fetch
     * replaces the cache. `worldId` must be non-null, or the `!!` throws inside the launched
     * block.
     */
    private fun initMetaInfo(
        item: RecommendLiveVO,
        adapterPos: Int,
        callback: (pos: Int, info: ApiWorldSO) -> Unit
    ) {
        item.wordSO?.let {
            callback(adapterPos, it)
        }
        launchNet {
            item.wordSO = CommonRepository.getMetaverseBrief(item.worldId!!)
            callback(adapterPos, item.wordSO!!)
        }
    }

    private fun bindMetaverse(holder: BaseViewHolder, item: RecommendLiveVO) {
        // The position is captured at bind time so the callback can tell whether the holder has
        // since been recycled for a different row before the fetch returns.
        initMetaInfo(item, holder.adapterPosition) { pos, wordSO ->
            // Only draw the map if the holder still shows the same position
            if (holder.adapterPosition == pos) {
                // Scales the map grid to the screen width minus 19dp. For example, with a 1080px
                // screen, 19dp equal to 57px and a 1000-unit grid, the scale is 1023/1000 = 1.023.
                val scale = (getScreenWidth() - getDp(19)) /
                        (MetaverseMap.GRID_NUM * MetaverseMap.GRID_SIZE).toFloat()
                holder.getView<MetaverseMap>(R.id.metaverseMap)
                    .initMap(wordSO.pointTools, wordSO.pointUsers, scale)

            }
        }

        // Let touches on the member list reach the item view
        holder.getView<View>(R.id.voice_member_list).setOnTouchListener { v, event ->
            holder.itemView.onTouchEvent(event)
        }

        // Only the first tag is shown. With no tag icon, the text gets a '#' prefix and the icon
        // view is hidden. An icon that is neither an Int resource nor a String leaves the icon
        // view visible but not updated.
        if (item.tags.isNullOrEmpty()) {
            holder.setGone(R.id.voice_tag_layout, true)
        } else {
            holder.setVisible(R.id.voice_tag_layout, true)
            val tag = item.tags!![0]
            val icon = WMServiceManager.commonService.getTagIcon(tag)
            if (icon == null) {
                holder.setText(R.id.voice_tag_text, "#${tag}")
                holder.setGone(R.id.voice_tag_icon, true)
            } else {
                holder.setText(R.id.voice_tag_text, "${tag}")
                holder.setGone(R.id.voice_tag_icon, false)
                if (icon is Int) {
                    holder.setImageResource(R.id.voice_tag_icon, icon)
                } else if (icon is String) {
                    holder.getView<ImageView>(R.id.voice_tag_icon).loadIcon(icon)
                }
            }
        }
        // The free-world badge is always made visible on metaverse rows.
        holder.setGone(R.id.ic_freeWorld, false)

        holder.setText(R.id.group_name, item.topic)
        holder.setText(R.id.member_count, item.membersCount.toString())

        val rvMemberList = holder.getView<RecyclerView>(R.id.voice_member_list)
        // A null layout manager means this view has never been set up; checking it keeps the
        // decorations from stacking up each time a recycled view is rebound.
        if (rvMemberList.layoutManager == null) {
            rvMemberList.layoutManager = LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
            rvMemberList.addItemDecoration(SpacingDecoration(getDp(14), getDp(10), false))
            rvMemberList.addItemDecoration(SpacingDecoration(0, getDp(8), false))
        }
        // A new nested adapter is created on every bind. `toMutableList` gives it its own copy of
        // the members, so later changes to the item's list are not seen.
        val voiceMemberAdapter = LiveDiscoverMetaMemberAdapter()
        rvMemberList.adapter = voiceMemberAdapter
        voiceMemberAdapter.setNewInstance(item.recommendMembers?.toMutableList())
    }

    private fun bindGroup(holder: BaseViewHolder, item: RecommendGroupVO) {
        holder.setText(R.id.group_name, item.name)
        // The tag view is hidden when there are no tags; its text is set only when at least one
        // tag exists, and it shows the first.
        holder.setGone(R.id.group_tag, item.tags.isNullOrEmpty())
        var tagSize = item.tags?.size ?: 0
        if (tagSize > 0) {
            holder.setText(R.id.group_tag, item.tags?.get(0))
        }
        // Loads the first icon as the rounded background, or an empty string when `icons` is null
        // or empty.
        holder.getView<ImageView>(R.id.group_bg).loadIcon(
            item.icons?.let {
                if (it.isEmpty()) "" else it[0]
            } ?: "",
            isCorner = true
        )
        // Only a null introduction hides the view; an empty string still leaves it visible.
        if (item.introduce == null) {
            holder.setGone(R.id.group_introduce, true)
        } else {
            holder.setGone(R.id.group_introduce, false)
            holder.setText(R.id.group_introduce, item.introduce)
        }
        holder.bindGroupIcons(item.icons)
        holder.setText(R.id.group_members, "👤${item.membersCount}")
        holder.setText(R.id.group_members_online, "🔥${item.onlineCount}")

        val rvMemberList = holder.getView<RecyclerView>(R.id.member_list)
        if (rvMemberList.layoutManager == null) {
            // Members are laid out in a five-column vertical grid.
            rvMemberList.layoutManager = StaggeredGridLayoutManager(
                5,
                StaggeredGridLayoutManager.VERTICAL
            )
            rvMemberList.addItemDecoration(SpacingDecoration(getDp(14), getDp(10), false))
        }
        val voiceMemberAdapter = LiveDiscoverMemberAdapter()
        rvMemberList.adapter = voiceMemberAdapter
        voiceMemberAdapter.setNewInstance(item.recommendMembers?.toMutableList())
    }

    private fun bindLive(holder: BaseViewHolder, item: RecommendLiveVO) {
        holder.getView<ImageView>(R.id.group_bg).loadIcon(item.masterIcon, isCorner = true)

        // Let touches on the member list reach the item view
        holder.getView<View>(R.id.voice_member_list).setOnTouchListener { v, event ->
            holder.itemView.onTouchEvent(event)
        }

        if (item.tags.isNullOrEmpty()) {
            holder.setGone(R.id.voice_tag_layout, true)
        } else {
            holder.setVisible(R.id.voice_tag_layout, true)
            val tag = item.tags!![0]
            val icon = WMServiceManager.commonService.getTagIcon(tag)
            if (icon == null) {
                holder.setText(R.id.voice_tag_text, "#${tag}")
                holder.setGone(R.id.voice_tag_icon, true)
            } else {
                holder.setText(R.id.voice_tag_text, "${tag}")
                holder.setGone(R.id.voice_tag_icon, false)
                if (icon is Int) {
                    holder.setImageResource(R.id.voice_tag_icon, icon)
                } else if (icon is String) {
                    holder.getView<ImageView>(R.id.voice_tag_icon).loadIcon(icon)
                }
            }
        }

        // The text is set even when `groupName` is null; the next line then hides the view.
        holder.setText(R.id.group_tag, item.groupName)
        holder.setGone(R.id.group_tag, item.groupName == null)

        holder.setText(R.id.group_name, item.topic)
        // Together these read like "3 / 20": broadcaster count, then total members.
        holder.setText(R.id.broadcast_member_count, item.broadcasterNum.toString())
        holder.setText(R.id.member_count, " / ${item.membersCount}")

        // This shows the master's avatar until speaking() swaps in the current speaker. With no
        // master, the default logo is shown.
        holder.getView<ImageView>(R.id.speaking_icon).loadCircleIcon(
            item.recommendMembers?.find { it.isMaster == true }?.user?.userIcon(),
            R.mipmap.img_logo_54
        )
        // The live badge shows only when some member has `liveState` true; a null member list
        // counts as none.
        val hasSpeaking = item.recommendMembers?.any { it.liveState == true } == true
        holder.setGone(R.id.ic_live, !hasSpeaking)

        val rvMemberList = holder.getView<RecyclerView>(R.id.voice_member_list)
        if (rvMemberList.layoutManager == null) {
            rvMemberList.layoutManager = StaggeredGridLayoutManager(
                5,
                StaggeredGridLayoutManager.VERTICAL
            )
            rvMemberList.addItemDecoration(SpacingDecoration(getDp(14), getDp(10), false))
            rvMemberList.addItemDecoration(SpacingDecoration(0, getDp(8), false))
        }
        val voiceMemberAdapter = LiveDiscoverMemberAdapter()
        rvMemberList.adapter = voiceMemberAdapter
        voiceMemberAdapter.setNewInstance(item.recommendMembers?.toMutableList())
    }


    fun speaking(user: SpeakingUser) {
        if (curPos < 0) return
        // This is null when that row is not currently laid out, and then nothing is updated.
        // `getViewOrNull` leaves rows whose layout lacks these views untouched.
        val vh = recyclerView.findViewHolderForAdapterPosition(curPos) as? BaseViewHolder
        vh?.getViewOrNull<ImageView>(R.id.speaking_icon)?.loadCircleIcon(
            user.icon,
            R.mipmap.img_logo_54
        )
        vh?.getViewOrNull<VoiceLineView>(R.id.wave_view)?.setVolume(user.volume)
    }

    fun removeVoiceHouse(houseId: Long) {
        // Only the first matching row is removed. Group rows, whose `liveItem` is null, never
        // match.
        val pos = data.indexOfFirst { it.liveItem?.houseId == houseId }
        if (pos >= 0) {
            removeAt(pos)
        }
    }
}
