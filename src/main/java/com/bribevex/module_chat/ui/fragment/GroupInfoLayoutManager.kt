/*
 * Lays items out in one left-to-right row but turns off horizontal scrolling, so the row cannot be
 * dragged sideways.
 */
package com.bribevex.module_chat.ui.fragment

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GroupInfoLayoutManager internal constructor(
    context: Context,
) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
