/*
 * Keeps a board description edit in step with a length counter and the effect's desc field; only
 * the after-edit callback does any work.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import com.bribevex.data.network.response.ToolEffectExt
import com.bribevex.module_live_voice.databinding.DialogBoardEditBinding

class BoardDescWatcher(
    private val binding: DialogBoardEditBinding,
    private val effect: ToolEffectExt,
) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence?, start: Int, count: Int, after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?, start: Int, before: Int, count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable shows 0/100, and the 100 is fixed text that this watcher does not
        // enforce.
        binding.contentIndicator.text = "${s?.length ?: 0}/100"
        effect.desc = s.toString()
    }
}
