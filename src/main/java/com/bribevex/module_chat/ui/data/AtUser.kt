/*
 * Marks a mentioned user as a span over "@name " in text, detects edits to that covered text and
 * builds an OP from its id.
 */
package com.bribevex.module_chat.ui.data

import android.text.Spannable
import android.text.SpannableString

import com.branezo.eastat.span.DataBindingSpan
import com.branezo.eastat.span.DirtySpan
import com.bribevex.data.live.ID
import com.bribevex.data.live.OP

data class AtUser(
    val id: Long?,
    var name: CharSequence?
) : DataBindingSpan, DirtySpan {

    fun getSpannedName(): Spannable = SpannableString("@$name ")

    override fun isDirty(text: Spannable): Boolean {
        val start = text.getSpanStart(this)
        val end = text.getSpanEnd(this)
        // getSpanStart and getSpanEnd return -1 when this span is not attached to the text, so a
        // detached span is never reported dirty.
        if (start >= 0 && end >= 0) {
            val value = text.subSequence(start, end).toString()
            return value != "@$name "
        }
        return false
    }

    fun toOP(): OP {
        return OP(null, ID(id))
    }

}
