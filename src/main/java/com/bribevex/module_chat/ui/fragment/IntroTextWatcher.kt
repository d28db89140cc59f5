/*
 * Keeps the group intro counter and save button in step with the text after each change; the other
 * two watcher callbacks do nothing.
 */
package com.bribevex.module_chat.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import com.bribevex.module_chat.R
import com.bribevex.common.databinding.LiveDialogCreateGroupInfoBinding

internal class IntroTextWatcher(
    private val binding: LiveDialogCreateGroupInfoBinding,
    private val fragment: GroupInfoFragment,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        // Remaining is the limit minus the current length: with a limit of 100 and 30 typed, it
        // shows 70 and then the unit. Nothing here clamps the value at zero.
        binding.introIndicator.text = "${fragment.MAX_INTRO_CHARACTERS - editable.length} ${fragment.getString(R.string.chat_characters)}"
        // Save is enabled only while the intro holds at least one character.
        binding.bottomButton.btnSave.isEnabled = editable.isNotEmpty()
    }
}
