/*
 * Binds like-ranking rows, each with the user's circular avatar and a like count. The count
 * label's background marks the first three places.
 */
package com.bribevex.module_live_voice.ui.adapter

import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.formatNum
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.response.LikeRank
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.LiveItemVoiceRankBinding

class LiveVoiceLikeRankAdapter :
    BaseBindingAdapter<LikeRank, LiveItemVoiceRankBinding>() {

    override fun convert(
        holder: VBViewHolder<LiveItemVoiceRankBinding>,
        item: LikeRank
    ) {
        holder.vb.run {
            // R.mipmap.img_logo_34 is passed as the second argument, next to the possibly null
            // user icon.
            userIcon.loadCircleIcon(item.user?.userIcon(), R.mipmap.img_logo_34)

            // Rows 0, 1 and 2 get the gold, silver and copper shapes. From row 3 onward the id is
            // 0, and setBackgroundResource(0) clears any background left by a recycled top-three
            // row.
            val rankBg = when (holder.adapterPosition) {
                0 -> R.drawable.live_shape_rank_gold_bg
                1 -> R.drawable.live_shape_rank_silver_bg
                2 -> R.drawable.live_shape_rank_copper_bg
                else -> 0
            }
            likeNum.setBackgroundResource(rankBg)
            likeNum.text = item.likeNum?.formatNum()
        }
    }
}
