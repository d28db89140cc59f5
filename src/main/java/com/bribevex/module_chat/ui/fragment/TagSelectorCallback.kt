/*
 * On a tag pick, shows the chosen tag's text, reveals its view and sets the counter.
 */
package com.bribevex.module_chat.ui.fragment

import android.view.View
import com.bribevex.common.ui.adapter.TagSelectorListener
import com.bribevex.common.databinding.DialogCreateGroupTagBinding

class TagSelectorCallback internal constructor(
    private val binding: DialogCreateGroupTagBinding,
) : TagSelectorListener {
    override fun onItemSelect(tag: String) {
        binding.selectedTagText.text = tag
        binding.selectedTag.visibility = View.VISIBLE
        // The counter is fixed at (1/1): each pick replaces the shown tag rather than adding
        // another.
        binding.selectIndicator.text = "(1/1)"
    }
}
