/*
 * Lists group members with role badges and keeps the full list, so a name search can swap in a
 * filtered view. setNewInstance records the caller's list as originData. search shows either a
 * prefix-filtered copy or originData again, and removeMembers prunes ids from both. Ids -1 and -2
 * are the invite and delete action entries rather than members. master and admins are read at bind
 * time, so changing them needs a rebind.
 */
package com.bribevex.module_chat.ui.adapter

import androidx.core.view.isVisible
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatItemGroupMemberBinding

class GroupMemberAdapter : BaseBindingAdapter<UserBriefSO, ChatItemGroupMemberBinding>(null) {

    //群主角色
    var master: Long? = null

    //管理员列表
    var admins: List<Long>? = null

    //原始数据
    private var originData: MutableList<UserBriefSO>? = null

    override fun convert(
        holder: VBViewHolder<ChatItemGroupMemberBinding>,
        item: UserBriefSO
    ) {
        val vb = holder.vb
        // Hidden by default, so the invite and delete entries never show a badge left over from a
        // recycled member cell.
        vb.ownerBadge.isVisible = false
        when (item.id) {
            -1L -> {
                vb.icon.setImageResource(R.mipmap.chat_ic_add)
                vb.name.text = context.getString(R.string.chat_invite)
            }
            -2L -> {
                vb.icon.setImageResource(R.mipmap.chat_ic_del)
                vb.name.text = context.getString(R.string.delete)
            }
            else -> {
                //头像名称
                vb.icon.loadCircleIcon(item.userIcon(), R.mipmap.img_logo_40)
                vb.name.text = item.getDisplayName()
                //身份角色
                if (item.id == master) {
                    vb.ownerBadge.isVisible = true
                    vb.ownerBadge.setBackgroundResource(R.drawable.shape_s_fff9c20b_r6)
                    vb.ownerBadge.text = "Owner"
                } else if (admins?.contains(item.id) == true) {
                    vb.ownerBadge.isVisible = true
                    vb.ownerBadge.setBackgroundResource(R.drawable.shape_s_ff22f4f0_r6)
                    vb.ownerBadge.text = "Admin"
                } else {
                    vb.ownerBadge.isVisible = false
                }
            }
        }
    }

    /**
     * 赋值原始数据
     */
    override fun setNewInstance(list: MutableList<UserBriefSO>?) {
        this.originData = list
        super.setNewInstance(list)
    }

    /**
     * 根据名称搜索
     */
    fun search(prefix: String?) {
        if (prefix.isNullOrBlank()) {
            // This calls super on purpose, because the overriding setNewInstance would replace
            // originData with the shown list.
            super.setNewInstance(this.originData)
        } else {
            val result =
                this.originData?.filter { it.getDisplayName().startsWith(prefix, true) }
            result?.toMutableList()?.let {
                super.setNewInstance(it)
            }

        }
    }

    //外部数据移除 移除成员
    fun removeMembers(list: List<Long>) {
        // In place, so the full list and the shown rows stay one list while no search is shown.
        originData?.removeAll { list.contains(it.id) }
        // When the shown rows are originData itself, the first removeAll already pruned them.
        // Otherwise the filtered copy is pruned too.
        if (data !== originData) data.removeAll { list.contains(it.id) }
        notifyDataSetChanged()
    }
}
