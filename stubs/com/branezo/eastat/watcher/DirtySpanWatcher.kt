// Replacement of the unserved @-mention span library: drops the spans whose text was edited.
package com.branezo.eastat.watcher

import android.text.Editable
import android.text.NoCopySpan
import android.text.TextWatcher
import com.branezo.eastat.span.DirtySpan

/**
 * Watches an Editable (set on it by NoCopySpanEditableFactory). After each change, every span that
 * [filter] accepts and that is a DirtySpan reporting itself dirty is removed; its text stays as
 * plain text.
 */
class DirtySpanWatcher(private val filter: (Any) -> Boolean) : TextWatcher, NoCopySpan {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        s.getSpans(0, s.length, Any::class.java)
            .filter { filter(it) && it is DirtySpan && it.isDirty(s) }
            .forEach { s.removeSpan(it) }
    }
}
