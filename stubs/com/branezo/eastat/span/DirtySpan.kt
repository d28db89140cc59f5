// Replacement of the unserved @-mention span library: a span that can tell when its text was edited.
package com.branezo.eastat.span

import android.text.Spannable

/** A span that no longer fits its text once that text is edited; DirtySpanWatcher then drops it. */
interface DirtySpan {
    fun isDirty(text: Spannable): Boolean
}
