/*
 * Each item is added as a child, measured, given a row and placed just past the right edge. It
 * then animates left for 6000 ms until it is fully off screen, and is removed at the end. Rows are
 * picked by a counter that cycles through as many item heights as fit in the view.
 */
package com.bribevex.common.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bribevex.data.network.response.GiftConfigSO
import com.bribevex.data.network.response.UserBriefSO

/**
 * Room messages and gifts crossing the room from right to left, in rows; a tap on a message calls
 * its listener.
 */
class BarrageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var row = 0

    fun addMessage(text: CharSequence, icon: String?, click: OnBarrageClick) {
        val item = BarrageItem(context)
        item.init(icon, text.toString(), click)
        item.setOnClickListener { click.onCLick() }
        fly(item)
    }

    fun addGift(from: UserBriefSO, to: UserBriefSO, gift: GiftConfigSO, level: Int) {
        val item = BarrageItemGift(context)
        item.init(from, to, gift, level)
        fly(item)
    }

    private fun fly(item: View) {
        addView(item, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        // This is how many item heights fit, with a minimum of 1 (for example, before layout when
        // height is 0). For example, height 300 with items 60 high gives 5 rows.
        val rows = maxOf(1, height / maxOf(1, item.measuredHeight))
        // Rows rotate: with 5 rows, the sixth item goes back to row 0.
        item.translationY = (row++ % rows) * item.measuredHeight.toFloat()
        item.translationX = width.toFloat()
        // The item ends at minus its own width, so it has fully left the view before it is
        // removed.
        item.animate().translationX(-item.measuredWidth.toFloat()).setDuration(6000)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeView(item)
                }
            }).start()
    }
}
