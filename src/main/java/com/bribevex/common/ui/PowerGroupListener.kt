package com.bribevex.common.ui

import android.view.View

/** The group of each list position (null past the end) and the header view to draw for it. */
interface PowerGroupListener {
    fun getGroupName(position: Int): String?
    fun getGroupView(position: Int): View?
}
