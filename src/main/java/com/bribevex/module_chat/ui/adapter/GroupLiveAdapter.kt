/*
 * Binds a group's live strip where the row position, not the item, picks the layout. Position 0 is
 * a fixed "go live" entry and ignores its item. Position 1 is the metaverse entry when the config
 * enables the world feature. Every other position shows a voice room's icon, name and occupancy.
 * The metaverse row reads metaInfoSO and groupIcon, which callers set; initMetaverse stores the
 * info and redraws only position 1.
 */
package com.bribevex.module_chat.ui.adapter

import android.view.View
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.response.MetaInfoSO
import com.bribevex.data.network.response.VoiceHouseBriefSO
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatItemGroupLiveBinding

class GroupLiveAdapter : BaseBindingAdapter<VoiceHouseBriefSO, ChatItemGroupLiveBinding>(null) {


    /**
     * 房间头像
     */
    var groupIcon: String? = null

    /**
     * 元宇宙信息
     */
    var metaInfoSO: MetaInfoSO? = null

    override fun convert(holder: VBViewHolder<ChatItemGroupLiveBinding>, item: VoiceHouseBriefSO) {
        val vb = holder.vb
        // Every branch sets the visibility of number, voice and metaverse, because a recycled
        // holder keeps whatever state it had at its last position.
        when (holder.adapterPosition) {
            0 -> {
                //直播
                vb.number.visibility = View.GONE
                vb.voice.visibility = View.GONE
                vb.metaverse.visibility = View.GONE
                vb.icon.setImageResource(R.mipmap.ic_add_group)
                vb.name.text = getStringExt(R.string.go_live)
            }
            // When enableWorld is not true, including when the config is null, row 1 renders like
            // any voice room, and the return skips the metaverse layout.
            1 -> {
                //元宇宙
                if (eventVM.config?.enableWorld != true) {
                    //元宇宙没开立即格式化数据
                    vb.metaverse.visibility = View.GONE
                    vb.number.visibility = View.VISIBLE
                    vb.voice.visibility = View.VISIBLE
                    vb.icon.loadCircleIcon(item.icon, R.mipmap.img_logo_40)
                    // For example, num1 3 and num2 10 give "3/10 ", with the trailing space kept.
                    vb.number.text = "${item.num1}/${item.num2} "
                    vb.name.text = item.username
                    return
                }
                //展示元宇宙菜单
                vb.number.visibility = View.VISIBLE
                vb.voice.visibility = View.GONE
                vb.metaverse.visibility = View.VISIBLE
                vb.name.text = item.username
                // Icon priority is the metaverse icon if it is non-empty, then groupIcon. With no
                // metaInfoSO at all, groupIcon is shown and the count is blank.
                metaInfoSO?.apply {
                    if (icon.isNullOrEmpty()) {
                        //图标为空使用群头像
                        vb.icon.loadCircleIcon(groupIcon, R.mipmap.img_logo_40)
                    } else {
                        //展示元宇宙图标
                        vb.icon.loadCircleIcon(icon, R.mipmap.img_logo_40)
                    }
                    vb.number.text = rcount.toString()
                } ?: let {
                    //展示默认
                    vb.icon.loadCircleIcon(groupIcon, R.mipmap.img_logo_40)
                    vb.number.text = ""
                }
            }
            else -> {
                //voice
                vb.metaverse.visibility = View.GONE
                vb.number.visibility = View.VISIBLE
                vb.voice.visibility = View.VISIBLE
                vb.icon.loadCircleIcon(item.icon, R.mipmap.img_logo_40)
                vb.number.text = "${item.num1}/${item.num2} "
                vb.name.text = item.username
            }
        }
    }

    //展示元宇宙图标
    fun initMetaverse(metaInfo: MetaInfoSO) {
        // The metaverse info is not part of the item list, so only this targeted change redraws
        // it. Setting the fields directly takes effect only on the next rebind.
        this.metaInfoSO = metaInfo
        notifyItemChanged(1)
    }
}
