/*
 * Predicate that is true only for DirtySpan instances and false for any other object.
 */
package com.bribevex.module_chat.ui.fragment

import com.branezo.eastat.span.DirtySpan

internal object GroupFragmentDirtySpanFilter : ((Any) -> Boolean) {
    override fun invoke(it: Any): Boolean {
        return it is DirtySpan
    }

}
