/*
 * Extension helpers for registration item bindings: two toggle the selected look of gender buttons
 * and hobby tags, and one sets up a name field with a length cap and a live "typed/max" counter.
 */
package com.bribevex.module_auth.ui.ext

import android.annotation.SuppressLint
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.bribevex.module_auth.R
import com.bribevex.module_auth.databinding.ItemGenderBtnBinding
import com.bribevex.module_auth.databinding.ItemHobbyTagBinding
import com.bribevex.module_auth.databinding.ItemNameInputBinding

/**
 * INVISIBLE rather than GONE keeps the icon's space, so the button layout does not shift when
 * selection changes.
 */
fun ItemGenderBtnBinding.select(select: Boolean) {
    if (select) {
        icon.visibility = View.VISIBLE
    } else {
        icon.visibility = View.INVISIBLE
    }
    text.isEnabled = select
}

fun ItemHobbyTagBinding.select(select: Boolean) {
    if (select) {
        root.setBackgroundResource(R.drawable.shape_s_active_b_black_r_10dp)
    } else {
        root.setBackgroundResource(R.drawable.shape_s_white_b1_gray_r10)
    }
}

@SuppressLint("SetTextI18n")
fun ItemNameInputBinding.init(hint: String,
                              maxLength: Int,
                              text: String? = null) {
    editText.hint = hint
    editText.setText(text)
    // Assigning a new array replaces any filters already on the field rather than adding to them.
    editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    editTip.text = "0/${maxLength}"
    // The watcher is attached after setText, so the initial text does not trigger it.
    editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            editTip.text = "${s?.length ?: 0}/${maxLength}"
        }
    })
    // The counter is set here instead, so a prefilled "Tom" with maxLength 20 shows "3/20".
    editTip.text = "${text?.length ?: 0}/${maxLength}"
}
