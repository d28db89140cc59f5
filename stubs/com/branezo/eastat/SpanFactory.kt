// Replacement of the unserved @-mention span library: makes a Spannable covered by the given spans.
package com.branezo.eastat

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned

object SpanFactory {
    /** [source] as a Spannable with each of [spans] over all of it (not growing at either end). */
    @JvmStatic
    fun newSpannable(source: CharSequence, vararg spans: Any): Spannable {
        val spannable = SpannableString(source)
        for (span in spans) {
            spannable.setSpan(span, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
