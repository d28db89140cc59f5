/*
 * Holds message text plus highlight ranges (ops), each linking a character range to a user id.
 * txtWithOps turns those ranges into blue, non-underlined spans that open the user's detail page
 * through the shared routing service when tapped. addHighLight appends new ranges.
 */
package com.bribevex.data.live

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.bribevex.data.service.WMServiceManager

data class TxtMsg(
        val txt: String?,
        var ops: List<OP>? = null
) {

    /**
     * Ranges are applied to the trimmed text, so their offsets must count from the first non-blank
     * character.
     */
    fun txtWithOps(): SpannableString {
        val string = SpannableString(txt?.trim() ?: "")
        // Ops without a user id are skipped.
        ops?.forEach { op ->
            val uid = op.v?.id ?: return@forEach
            // Opens the user's detail page when the highlighted range is tapped.
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WMServiceManager.commonService.route("chat://m.social.example/user_detail?id=$uid")
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#FF2196F3")
                    ds.isUnderlineText = false
                }
            }
            // With a text length of 5, fr=-2 and to=3 gives a span from 0 to 3, while to=7 is
            // skipped. A negative start is clamped in place on the op itself.
            if ((op.to ?: 0) <= string.length) {
                if ((op.fr ?: 0) < 0) {
                    op.fr = 0
                }
                val start = op.fr ?: 0
                val end = op.to ?: 0
                // A range whose end comes before its start gets no span.
                if (end >= 0 && start <= end) {
                    string.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        return string
    }

    fun addHighLight(from: Int, to: Int, uid: Long) {
        val op = OP()
        op.fr = from
        op.to = to
        op.v = ID(uid)
        addOp(op)
    }

    /**
     * The op is added only when ops is an ArrayList, which mutableListOf creates. Other list types
     * are left unchanged.
     */
    private fun addOp(op: OP) {
        if (ops == null) {
            ops = mutableListOf()
        }
        (ops as? ArrayList<OP>)?.add(op)
    }

    /**
     * Equality checks the text and the full ops list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TxtMsg) return false

        if (txt != other.txt) return false
        if (ops != other.ops) return false

        return true
    }

    override fun hashCode(): Int {
        var result = txt?.hashCode() ?: 0
        result = 31 * result + (ops?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TxtMsg(txt=$txt, ops=$ops)"
    }


}
