/*
 * Single-method callback through which a selection number is passed on.
 */
package com.bribevex.module_live_voice.ui.adapter

interface TagSelectorListener {
    fun onSelectNum(num : Int)
}
