/*
 * Keeps the bottom bar in step with the input text. After each edit, the send button is enabled
 * and shown only while text exists, and otherwise the add button takes its place.
 */
package com.bribevex.module_chat.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.bribevex.module_chat.databinding.ChatGroupBottomMenuBinding

class GroupFragmentTextWatcher(
    private val binding: ChatGroupBottomMenuBinding,
    private val fragment: GroupFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as length 0, so send is disabled.
        binding.btnSend.isEnabled = (s?.length ?: 0) > 0

        // Exactly one of the send and add buttons is visible at a time, switching on empty versus
        // non-empty text.
        if ((s?.length ?: 0) > 0) {
            fragment.viewBinding.bottomMenu.btnSend.visibility = View.VISIBLE
            fragment.viewBinding.bottomMenu.btnAdd.visibility = View.GONE
        } else {
            fragment.viewBinding.bottomMenu.btnSend.visibility = View.GONE
            fragment.viewBinding.bottomMenu.btnAdd.visibility = View.VISIBLE
        }
    }
}
