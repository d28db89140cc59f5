/*
 * Renders a like ranking where each row shows a position badge, avatar, name and like count.
 * Tapping another user's row opens their profile and dismisses the hosting dialog. The binding
 * lives in the companion bindRankItem, callable without an adapter instance; the adapter passes it
 * the row position and the weakly held dialog.
 */
package com.bribevex.module_live_voice.ui.adapter

import android.view.View
import androidx.fragment.app.DialogFragment
import com.bribevex.common.base.getEventVM
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.response.LikeRankItemSO
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatItemRankBinding
import java.lang.ref.WeakReference

class VoiceRankAdapter : BaseBindingAdapter<LikeRankItemSO, ChatItemRankBinding>() {

    /**
     * Held weakly so rows don't keep the dialog alive; once it is collected, taps still open the
     * profile but nothing is dismissed.
     */
    var dialog: WeakReference<DialogFragment>? = null

    override fun convert(holder: VBViewHolder<ChatItemRankBinding>, item: LikeRankItemSO) {
        bindRankItem(holder.adapterPosition, holder.vb, item, dialog = dialog?.get())
        // Checks the row whose user reports isSelf().
        holder.vb.checkableLayout.isChecked = item.user?.isSelf() == true
    }



    companion object {
        fun bindRankItem(index: Int, vb: ChatItemRankBinding, item: LikeRankItemSO, dialog: DialogFragment? = null) {
            // Positions are zero-based, so index 0 is rank 1. Ranks 1 to 3 show an image, and
            // later ranks show the number as text; index 4, for example, shows "5".
            val idx = index + 1
            vb.rankText.visibility = if (idx > 3) View.VISIBLE else View.GONE
            vb.rankImg.visibility = if (idx <= 3) View.VISIBLE else View.GONE
            if (idx <= 3) {
                when (idx) {
                    1 -> vb.rankImg.setImageResource(R.mipmap.ic_no1)
                    2 -> vb.rankImg.setImageResource(R.mipmap.ic_no2)
                    3 -> vb.rankImg.setImageResource(R.mipmap.ic_no3)
                }
            } else {
                vb.rankText.text = idx.toString()
            }
            vb.rankUserImg.loadCircleIcon(item.user?.userIcon(), default = R.mipmap.img_logo_34)
            vb.rankUserName.text = item.user?.getDisplayName()
            // A missing like count shows as 0.
            vb.rankScore.text = "${item.likeNum ?: 0L}"

            vb.checkableLayout.setOnClickListener {
                val user = item.user
                if (user != null) {
                    // Taps on one's own row, or on a row with no user, do nothing.
                    if (!user.isSelf()) {
                        getEventVM().openProfile(user.id)
                        dialog?.dismiss()
                    }
                }
            }
        }
    }
}
