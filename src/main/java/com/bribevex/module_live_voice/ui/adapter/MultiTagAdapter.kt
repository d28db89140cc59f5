/*
 * Renders one row per tag group, each with its title and a wrapping list of tags, and lets the
 * user pick tags across all groups. Every row's inner TagAdapter gets the same selectedTags list,
 * so one selection is shared by all groups, and maxSelectNum caps its total size. A tap toggles a
 * tag, reports the new count to the registered TagSelectorListener and rebinds every row so all
 * groups show the current selection.
 */
package com.bribevex.module_live_voice.ui.adapter

import android.graphics.drawable.GradientDrawable
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.bribevex.common.R
import com.bribevex.common.databinding.ItemTagsBinding
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.data.network.response.TagConfigItemSO
import com.bribevex.widget.ext.getDp

class MultiTagAdapter : BaseBindingAdapter<TagConfigItemSO, ItemTagsBinding>() {
    /**
     * Upper limit on selectedTags.size; while it stays 0, taps can only remove tags, never add
     * them.
     */
    var maxSelectNum = 0
    var selectedTags = mutableListOf<String>()
    private var mTagSelectorListener: TagSelectorListener? = null

    override fun convert(holder: VBViewHolder<ItemTagsBinding>, item: TagConfigItemSO) {
        with(holder.vb) {
            // Recycled rows keep their layout manager and decoration, so both are set up only
            // once; calling addItemDecoration on every bind would stack extra gaps.
            if (tagList.layoutManager == null){
                val flexLayoutManager = FlexboxLayoutManager(context)
                flexLayoutManager.flexDirection = FlexDirection.ROW
                flexLayoutManager.justifyContent = JustifyContent.FLEX_START
                val flexboxItemDecoration = FlexboxItemDecoration(context)
                val decor = GradientDrawable()
                // With both orientations set, the 5dp width spaces tags within a line and the 10dp
                // height spaces wrapped lines.
                decor.setSize(getDp(5), getDp(10))
                flexboxItemDecoration.setDrawable(decor)
                //设置分隔线的方向
                flexboxItemDecoration.setOrientation(FlexboxItemDecoration.BOTH)
                tagList.addItemDecoration(flexboxItemDecoration)
                tagList.layoutManager = flexLayoutManager
            }
            val adapter = TagAdapter(selectedTags)
            adapter.addChildClickViewIds(R.id.close_btn)
            adapter.setNewInstance(item.tags?.toMutableList())


            adapter.setOnItemClickListener { _, _, position ->
                val tagName = adapter.data[position] as String

                if (selectedTags.contains(tagName)){
                    selectedTags.remove(tagName)
                }else{

                    // At the cap an unselected tag is ignored, and the listener is not called.
                    if (selectedTags.size >= maxSelectNum){
                        return@setOnItemClickListener
                    }
                    selectedTags.add(tagName)
                }

                mTagSelectorListener?.onSelectNum(selectedTags.size)

                // Rebinds every group row, not just this one, because the selection is shared
                // across groups.
                notifyDataSetChanged()
            }
            tagList.adapter = adapter

        }
        holder.vb.title.text = item.group
    }

    fun setTagSelectListener(listener: TagSelectorListener){
        mTagSelectorListener = listener
    }
}
