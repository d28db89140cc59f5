/*
 * Lists invitation users with an avatar, name, a selection cover and an online badge, and filters
 * them by name prefix. setNewInstance keeps the full list in originData, and search shows a
 * filtered copy or restores the full list on blank input. Because filtered lists hold the same
 * item objects, a row marked selected stays marked after searching or clearing the search.
 */
package com.bribevex.common.ui.adapter

import android.view.View
import com.bribevex.common.R
import com.bribevex.common.databinding.VoiceItemUserShareBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.response.InvitationUserSO

class ShareVoiceListAdapter : BaseBindingAdapter<InvitationUserSO, VoiceItemUserShareBinding>() {
    //原始数据, 用于搜索
    private var originData: MutableList<InvitationUserSO>? = null


    override fun convert(holder: VBViewHolder<VoiceItemUserShareBinding>, item: InvitationUserSO) {
        // Every row needs a non-null user; a null user throws here.
        val user = item.user!!
        holder.vb.apply {
            icon.loadCircleIcon(user.userIcon(), R.mipmap.img_logo_54)
            text.text = user.getDisplayName()
            //是否已选中标记
            if(item.selected) {
                iconCover.visibility = View.VISIBLE
            }else {
                iconCover.visibility = View.GONE
            }
            //在线状态标记
            if(item.online) {
                onlineIcon.visibility = View.VISIBLE
            }else {
                onlineIcon.visibility = View.GONE
            }
        }
    }



    /**
     * 更新选中项
     */
    fun selectItem(pos: Int) {
        // Positions outside the current list are ignored.
        if(pos < 0 || pos >= data.size) return

        // Selection is only ever set to true here; nothing in this adapter clears it.
        data[pos].selected = true
        //数据更新
        notifyItemChanged(pos)
    }


    //列表数据更新需要使用此方法
    override fun setNewInstance(list: MutableList<InvitationUserSO>?) {
        // originData holds the same list reference given to the adapter, so later changes to that
        // list show up in the search source too.
        super.setNewInstance(list)
        //记录原有数据，用于搜索过滤
        originData = list
    }

    /**
     * 列表搜索
     */
    fun search(prefix: String?) {
        if(prefix.isNullOrBlank()) {
            super.setNewInstance(originData)
            return
        }

        // Case-insensitive prefix match; items with a null user or name never match, and a null
        // originData leaves the list unchanged.
        originData?.filter {it.user?.getDisplayName(false)?.startsWith(prefix, true)==true}
            ?.toMutableList()?.let { super.setNewInstance(it) }
    } //end search

} //ShareVoiceListAdapter
