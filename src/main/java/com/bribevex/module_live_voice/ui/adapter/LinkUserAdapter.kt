/*
 * Binds each link-mic user into its item view and gives callers a way to act on a user's row by
 * user id: one call adds a ripple to that row while it is on screen, and another removes the row
 * from the list.
 */
package com.bribevex.module_live_voice.ui.adapter

import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.data.network.response.LinkMicUserSO
import com.bribevex.module_live_voice.databinding.ItemLiveLinkBinding

class LinkUserAdapter : BaseBindingAdapter<LinkMicUserSO, ItemLiveLinkBinding>() {
    override fun convert(holder: VBViewHolder<ItemLiveLinkBinding>, item: LinkMicUserSO) {
        holder.vb.linkUserView.setupSite(item)
    }

    fun onUserSpeak(uid: Long) {
        //获取对应的view，添加水波纹
        val pos = data.indexOfFirst { it.user?.id == uid }
        if (pos >= 0) {
            // The holder lookup returns null for a row that is not currently laid out, so no
            // ripple is shown for a speaker who is scrolled out of view.
            val linkView by lazy { (recyclerView.findViewHolderForAdapterPosition(pos) as? VBViewHolder<ItemLiveLinkBinding>)?.vb }
            linkView?. linkUserView?.addRipple()
        }
    }

    fun onUserDisConnect(uid: Long) {
        val pos = data.indexOfFirst { it.user?.id == uid }
        if (pos >= 0) {
            removeAt(pos)
        }
    }


}
