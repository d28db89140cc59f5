package com.bribevex.common.ui

/** A list adapter whose rows fall into named groups. */
interface IRecyclerViewAdapter {
    fun getGroupName(pos: Int): String
}
