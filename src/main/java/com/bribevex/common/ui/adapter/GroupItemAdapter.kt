package com.bribevex.common.ui.adapter

import android.graphics.drawable.Drawable
import com.bribevex.common.R
import com.bribevex.common.databinding.ItemGroupBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ui.IRecyclerViewAdapter
import com.bribevex.common.ui.ext.init
import com.bribevex.data.network.response.IMGroupItemSO

class GroupItemAdapter(val background: Drawable) :
    BaseBindingAdapter<IMGroupItemSO, ItemGroupBinding>(), IRecyclerViewAdapter {

    override fun convert(holder: VBViewHolder<ItemGroupBinding>, item: IMGroupItemSO) {
        val vb = holder.vb
        vb.icons.init(item.icons, item.iconGif)
        vb.groupName.text = item.name
        holder.itemView.background = background
    }

    private var otherGroupIndex = -1

    override fun setNewInstance(list: MutableList<IMGroupItemSO>?) {
        list?.run {
            if (size > 1) {
                // A stable sort puts master groups first (false sorts before true), keeping their
                // order.
                sortBy { !it.isMaster }
            }

            // The first non-master position, or -1 when every group is master.
            otherGroupIndex = indexOfFirst { !it.isMaster }
        }
        super.setNewInstance(list)
    }

    override fun addData(list: Collection<IMGroupItemSO>) {
        // Kept when already found; otherwise offset by the items already in data.
        if (otherGroupIndex == -1) {
            val batchIndex = list.indexOfFirst { !it.isMaster }
            if (batchIndex != -1) otherGroupIndex = data.size + batchIndex
        }
        super.addData(list)
    }

    override fun getGroupName(pos: Int): String {
        // pos is the group's index in data (the decoration leaves the list's header out): the
        // master groups before otherGroupIndex read my groups, all of them with -1.
        return getStringExt(if (otherGroupIndex == -1 || pos < otherGroupIndex) R.string.my_groups else R.string.members_of)
    }
}
