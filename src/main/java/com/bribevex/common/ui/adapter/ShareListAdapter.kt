/*
 * Shows followers with an avatar, name, a selection cover and an online badge, and filters them by
 * name prefix. setNewInstance stores the full list in originData, and search filters it or
 * restores it on blank input. Selection lives on the item objects, so it survives a search,
 * because the filtered lists hold the same items.
 */
package com.bribevex.common.ui.adapter

import android.view.View
import com.bribevex.common.R
import com.bribevex.common.databinding.ItemUserShareBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.response.FollowerItemSO

class ShareListAdapter : BaseBindingAdapter<FollowerItemSO, ItemUserShareBinding>() {
    //原始数据, 用于搜索
    private var originData: MutableList<FollowerItemSO>? = null


    override fun convert(holder: VBViewHolder<ItemUserShareBinding>, item: FollowerItemSO) {
        // Every row needs a non-null user; a null user throws here.
        val user = item.user!!
        holder.vb.apply {
            icon.loadCircleIcon(user.userIcon(), R.mipmap.img_logo_54)
            text.text = user.getDisplayName()
            //是否已选中标记
            iconCover.visibility = if(item.selected) View.VISIBLE else View.GONE
            //在线状态标记
            onlineIcon.visibility = if(item.online == true) View.VISIBLE else View.GONE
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
    override fun setNewInstance(list: MutableList<FollowerItemSO>?) {
        //记录原有数据，用于搜索过滤
        originData = list
        super.setNewInstance(list)
    }

    /**
     * 列表搜索
     */
    fun search(prefix: String?) {
        if(prefix.isNullOrBlank()) {
            super.setNewInstance(originData)
            return
        }

        // Items whose user is null never match; a null originData leaves the list unchanged.
        originData?.filter {it.user?.getDisplayName(false)?.startsWith(prefix, true)==true}
            ?.toMutableList()?.let { super.setNewInstance(it) }
    } //end search

} //ShareListAdapter
