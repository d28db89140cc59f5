package com.bribevex.common.ext

import android.view.View
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A list row holding its view binding. */
class VBViewHolder<VB : ViewBinding>(val vb: VB, view: View) : BaseViewHolder(view) {
    /** The holder the list library makes by reflection for header, footer and empty views, which have no binding of VB's type. */
    @Suppress("UNCHECKED_CAST")
    constructor(view: View) : this(ViewBinding { view } as VB, view)
}
