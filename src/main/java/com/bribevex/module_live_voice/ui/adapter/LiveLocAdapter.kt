/*
 * Groups a list of location strings under two section headings. Each row shows its string, and
 * only the first two positions also show a heading above it.
 */
package com.bribevex.module_live_voice.ui.adapter

import android.view.View
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.LiveItemLocationBinding

class LiveLocAdapter : BaseBindingAdapter<String, LiveItemLocationBinding>() {

    override fun convert(holder: VBViewHolder<LiveItemLocationBinding>, item: String) {
        with(holder.vb) {
            // Position 0 gets the location heading and position 1 gets the other-region heading.
            // Every later row hides the heading; this else branch has to set GONE because a
            // recycled holder may still be VISIBLE from an earlier row 0 or 1.
            when (holder.adapterPosition) {
                0 -> {
                    locTitle.visibility = View.VISIBLE
                    locTitle.text = context.getString(R.string.live_location)
                }

                1 -> {
                    locTitle.visibility = View.VISIBLE
                    locTitle.text = context.getString(R.string.live_other_region)
                }

                else -> {
                    locTitle.visibility = View.GONE
                }
            }
            locContent.text = item
        }
    }
}
