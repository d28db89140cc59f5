package com.bribevex.common.ui.adapter

/**
 *  @description 标签选择的回调
 */
interface TagSelectorListener{
    /**
     * 选择了某个标签
     * @param tag String
     */
    fun onItemSelect(tag: String)
    /**
     * Optional hook with an empty default, so implementers may skip it.
     */
    fun onSelectToMax(num:Int){}
}
