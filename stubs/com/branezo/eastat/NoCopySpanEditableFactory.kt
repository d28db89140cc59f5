// Replacement of the unserved @-mention span library: an Editable.Factory that puts the given watchers on every new text.
package com.branezo.eastat

import android.text.Editable
import android.text.NoCopySpan
import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * For EditText.setEditableFactory: each Editable the EditText makes (setText, restore) gets the
 * [spans] (watchers) over its whole length. NoCopySpans are not copied from text to text, so
 * this is how they stay on.
 */
class NoCopySpanEditableFactory(private vararg val spans: NoCopySpan) : Editable.Factory() {

    override fun newEditable(source: CharSequence): Editable {
        val editable = SpannableStringBuilder(source)
        for (span in spans) {
            editable.setSpan(span, 0, source.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE or Spanned.SPAN_PRIORITY)
        }
        return editable
    }
}
