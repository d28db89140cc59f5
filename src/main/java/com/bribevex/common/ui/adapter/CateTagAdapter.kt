/*
 * Lists tag groups, each laid out by a flexbox manager with its own nested GroupTagAdapter, and
 * tracks tag selection for all groups in one shared list. A click in any group updates
 * selectedTags and selectedNum against the limit set through setMaxSelected, tells the listener,
 * and then rebinds every group so their selection state redraws.
 */
package com.bribevex.common.ui.adapter

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.bribevex.common.R
import com.bribevex.common.databinding.ItemTagsBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.data.network.response.TagConfigItemSO

class CateTagAdapter : BaseBindingAdapter<TagConfigItemSO, ItemTagsBinding>() {
    var maxSelectNum = 0
    var selectedNum = 0

    //选中标签
    var selectedTags = mutableListOf<String>()
        set(value) {
            field = value
            // Keeps the count equal to the new list's size, so a preset selection counts toward
            // the limit.
            selectedNum = field.size
        }

    private var mTagSelectorListener: TagSelectorListener? = null

    override fun convert(holder: VBViewHolder<ItemTagsBinding>, item: TagConfigItemSO) {
        val vb: ItemTagsBinding = holder.vb
        vb.tagList.layoutManager = object : FlexboxLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false
        }.apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
        }
        val groupTagAdapter = GroupTagAdapter(
            false, selectedTags
        ).apply {
            addChildClickViewIds(R.id.close_btn)
            setNewInstance(item.tags?.toMutableList())
            setOnItemClickListener { _, _, position ->
                item@ run {
                    val selectedTag = data[position]
                    // With a limit of 0 or less, nothing is counted or recorded here, and only the
                    // listener is told.
                    if (maxSelectNum > 0) {
                        val toMax = selectedNum == maxSelectNum
                        // The result is read by its sign: positive adds the tag, negative removes
                        // it and zero changes nothing. For example, with a limit of 3 and 3
                        // chosen, a zero result reports the limit.
                        val selectFlag = switchSelection(position, toMax)
                        if (selectFlag == 0 && selectedNum == maxSelectNum) {
                            mTagSelectorListener?.onSelectToMax(maxSelectNum)
                        }
                        if (selectFlag > 0) {
                            selectedTags.add(selectedTag)
                        } else if (selectFlag < 0) {
                            selectedTags.remove(selectedTag)
                        }
                        selectedNum += selectFlag
                    }
                    mTagSelectorListener?.onItemSelect(selectedTag)
                    // Rebinds all groups, so each nested adapter is rebuilt from the shared
                    // selection.
                    this@CateTagAdapter.notifyDataSetChanged()
                }
            }

        }
        vb.tagList.adapter = groupTagAdapter
        holder.vb.title.text = item.group
    }

    fun setMaxSelected(num: Int) {
        this.maxSelectNum = num
    }

    fun setTagSelectListener(listener: TagSelectorListener) {
        mTagSelectorListener = listener
    }
}
