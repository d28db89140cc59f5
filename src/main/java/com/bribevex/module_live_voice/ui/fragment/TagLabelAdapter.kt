/*
 * Renders each list item as a TagLayout in a flow layout, with TagAdapter asking for one view per
 * position.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.view.View
import com.bribevex.common.ui.view.flowlayout.TagLayout
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class TagLabelAdapter(l: List<Pair<String, Any>>?) : TagAdapter<Any>(l) {

    /**
     * Each item must be a Pair, or the cast throws. Its first value is the label text, and the
     * third argument is always null here.
     */
    override fun getView(
        parent: FlowLayout,
        position: Int,
        o: Any,
    ): View = TagLayout(parent.context).apply {
        (o as Pair<String, Any>).also { (first, second) ->
            setLabelText(first, second, null)
        }
    }
}
