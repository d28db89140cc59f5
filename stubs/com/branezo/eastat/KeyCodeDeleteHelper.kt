// Replacement of the unserved @-mention span library: makes the delete key remove a mention as a whole.
package com.branezo.eastat

import android.text.Editable
import android.text.Selection
import com.branezo.eastat.span.DataBindingSpan

object KeyCodeDeleteHelper {
    /**
     * Call on delete key down. When the cursor sits right after a DataBindingSpan, the span's text
     * is selected, so the key's normal handling deletes all of it, and true is returned. Otherwise
     * (a selection, or no span there) nothing changes and false is returned.
     */
    @JvmStatic
    fun onDelDown(text: Editable): Boolean {
        val selStart = Selection.getSelectionStart(text)
        val selEnd = Selection.getSelectionEnd(text)
        if (selStart < 0 || selStart != selEnd) return false
        val span = text.getSpans(selStart, selEnd, DataBindingSpan::class.java)
            .firstOrNull { text.getSpanEnd(it) == selStart } ?: return false
        Selection.setSelection(text, text.getSpanStart(span), selStart)
        return true
    }
}
