package com.bribevex.widget.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import com.bribevex.widget.databinding.LayoutSearchBinding

/**
 * Search bar built on layout_search: a text field that reports its text when the keyboard's action
 * key is pressed, and a delete button, shown while there is text, that clears it and reports "".
 */
class CommonSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutSearchBinding.inflate(LayoutInflater.from(context), this, true)

    /** Fills in [text] when given and sends every submitted search to [onInputComplete]. */
    fun init(text: String? = null, onInputComplete: (String) -> Unit) {
        val edit = binding.editView
        text?.let { edit.setText(it) }
        binding.btnDel.visibility = if (edit.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.btnDel.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
        edit.setOnEditorActionListener { _, _, _ ->
            hideKeyboard()
            onInputComplete(text())
            true
        }
        binding.btnDel.setOnClickListener {
            edit.setText("")
            onInputComplete("")
        }
    }

    /** The text typed so far. */
    fun text(): String = binding.editView.text?.toString() ?: ""

    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(binding.editView.windowToken, 0)
        binding.editView.clearFocus()
    }
}
