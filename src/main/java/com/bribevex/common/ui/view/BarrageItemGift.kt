/*
 * A gift barrage entry that binds the sender's avatar and name, the gift icon and a sentence
 * naming the recipient and gift, then picks a background drawable from a level number.
 */
package com.bribevex.common.ui.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bribevex.common.R
import com.bribevex.common.databinding.ItemDanmuGiftBinding
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.loadIcon
import com.bribevex.data.network.response.GiftConfigSO
import com.bribevex.data.network.response.UserBriefSO

class BarrageItemGift @JvmOverloads constructor(context:Context, attributeSet:AttributeSet? = null, defStyleAttr:Int = 0):FrameLayout(context, attributeSet, defStyleAttr){
	private val vb:ItemDanmuGiftBinding

	init{
		vb = ItemDanmuGiftBinding.inflate(LayoutInflater.from(context), this, true)
	}

	fun init(from:UserBriefSO, to:UserBriefSO, gift:GiftConfigSO, lv:Int){
		vb.icon.loadCircleIcon(from.icon, R.mipmap.img_logo_34)
		vb.giftIcon.loadIcon(gift.icon)

		vb.name.text = from.firstName
		// to.firstName must not be null, or the !! throws NullPointerException.
		val sendTo  = to.firstName!!
		val span = SpannableStringBuilder("Send $sendTo a ${gift.name}")
		vb.message.text = span.apply {
			// The span starts at 5, the length of "Send ", so it colours only the recipient name;
			// for "Ann" it covers indices 5 to 8.
			setSpan(
				ForegroundColorSpan(Color.parseColor("#fff9c20b")), 5, 5 + sendTo.length,
				SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
		}
		// lv 1 to 4 select the lv2 to lv5 drawables; any other value, such as 0 or 7, falls back
		// to lv1.
		val bg = when(lv){
			1->R.drawable.shape_gift_danmu_lv2
			2->R.drawable.shape_gift_danmu_lv3
			3->R.drawable.shape_gift_danmu_lv4
			4->R.drawable.shape_gift_danmu_lv5
			else->R.drawable.shape_gift_danmu_lv1
		}
		vb.giftBg.setBackgroundResource(bg)
	}
}
