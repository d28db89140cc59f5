/*
 * Filters user search results as the user types: each edit to the room search bar sends its
 * current text to the adapter's search.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.text.Editable
import android.text.TextWatcher

import com.bribevex.module_live_voice.databinding.LiveDialogRoomSearchBinding
import com.bribevex.module_live_voice.ui.adapter.SearchUserAdapter

class SearchWatcher(private val adapter: SearchUserAdapter,private val binding: LiveDialogRoomSearchBinding) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // The text comes from the search bar's edit view, not from the Editable argument, and null
        // text is passed on as null.
        adapter.search(binding.transSearchBar.editView.text?.toString())
    }
}
