/*
 * Keeps a title-edit dialog's character counter and save button in step with the text field it
 * watches.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.text.Editable
import android.text.TextWatcher

import com.bribevex.module_live_voice.databinding.LiveDialogEditTitleBinding

class InputLengthWatcher(private val binding: LiveDialogEditTitleBinding) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Runs after every edit: 12 characters shows "12 / 100", and an empty field disables Save.
     */
    override fun afterTextChanged(editable: Editable) {
        binding.inputIndicator.text = editable.length.toString() + " / 100"
        binding.btnSave.isEnabled = editable.isNotEmpty()
    }
}
