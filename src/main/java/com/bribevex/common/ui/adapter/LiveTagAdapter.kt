/*
 * Shows tag strings as search results, coloring the first match of searchTag inside each tag and
 * drawing a gap line under every row except the last.
 */
package com.bribevex.common.ui.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.bribevex.common.databinding.ItemLiveTagBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder

class LiveTagAdapter : BaseBindingAdapter<String, ItemLiveTagBinding>() {

    var searchTag: String? = null

    override fun convert(holder: VBViewHolder<ItemLiveTagBinding>, item: String) {
        val spannableString = SpannableString(item)
        val searchString = searchTag
        // Only the first occurrence is colored, e.g. searchTag ga in gaming colors characters 0 to
        // 2; a null searchTag leaves the text plain.
        if (searchString != null && item.contains(searchString)) {
            val index = item.indexOf(searchString)
            val highlight = ForegroundColorSpan(Color.parseColor("#fff9c20b"))
            spannableString.setSpan(highlight, index, index + searchString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        holder.vb.text.text = spannableString
        // Only the row at position itemCount - 1 hides its gap line.
        val hasGapLine = holder.adapterPosition != itemCount - 1
        holder.vb.gapLine.visibility = if (hasGapLine) View.VISIBLE else View.GONE
    }
}
