/*
 * Lists location strings and puts a section title above the first two rows only: position 0 gets
 * the live-location title, position 1 the other-region title, and every later row hides its title.
 */
package com.bribevex.common.ui.adapter

import android.view.View
import com.bribevex.common.R
import com.bribevex.common.databinding.LiveItemLocationBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder

class LiveLocAdapter : BaseBindingAdapter<String, LiveItemLocationBinding>() {
    override fun convert(holder: VBViewHolder<LiveItemLocationBinding>, item: String) {
        val vb = holder.vb
        // Titles follow adapterPosition, not the item, so inserting or moving items changes which
        // strings carry them.
        when (holder.adapterPosition) {
            0 -> {
                vb.locTitle.visibility = View.VISIBLE
                vb.locTitle.text = context.getString(R.string.live_location)
            }

            1 -> {
                vb.locTitle.visibility = View.VISIBLE
                vb.locTitle.text = context.getString(R.string.live_other_region)
            }

            else -> {
                vb.locTitle.visibility = View.GONE
            }
        }
        vb.locContent.text = item
    }
}
