/*
 * Runs the registration step where the user picks a username. initView sends the field's untrimmed
 * text to the view model when the next button is tapped, keeps that button enabled only while the
 * trimmed text is non-empty, and raises the keyboard. initData then pre-fills the field and
 * installs a 30-character limit with a live "length/30" counter.
 */
package com.bribevex.module_auth.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import com.bribevex.common.ext.showKeyboard
import com.bribevex.module_auth.R
import com.bribevex.module_auth.databinding.FragmentRegUsernameBinding
import com.bribevex.module_auth.databinding.ItemNameInputBinding
import com.bribevex.module_auth.viewmodel.RegViewModel
import java.util.Locale

class RegUsernameFragment : BaseRegFragment<FragmentRegUsernameBinding, RegViewModel>() {

    override fun initView(savedInstanceState: Bundle?) {
        // Records this fragment's simple class name as the view model's current page.
        viewModel.curPage = javaClass.simpleName
        viewBinding.nextBtn.nextButton.setOnClickListener {
            // The raw text is sent, so leading or trailing spaces reach the view model even though
            // checkEnable ignores them.
            viewModel.submitUserName(viewBinding.username.editText.text.toString())
        }
        viewBinding.username.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkEnable()
            }
        })
        viewBinding.username.editText.showKeyboard()
    }

    override fun initData() {
        var userName = viewModel.userInfo.username
        // With no stored username, the name is built from first and last name: "Ann" and "Lee"
        // give "annlee", and null parts count as "", so both null leaves the field empty and the
        // button disabled.
        if (userName.isNullOrEmpty()) {
            userName = viewModel.userInfo.firstName ?: ""
            userName += viewModel.userInfo.lastName ?: ""
            userName = userName.lowercase(Locale.ROOT)
            // The length filter is installed only after setText in initEditText, so this cut keeps
            // pre-filled text within the same 30-character limit.
            if (userName.length > 30) {
                userName = userName.substring(0, 30)
            }
        }
        initEditText(
            viewBinding.username,
            getString(R.string.user_name),
            30,
            userName
        )
        // Sets the button state for the pre-filled text before any edit happens.
        checkEnable()
    }

    private fun initEditText(
        inputBinding: ItemNameInputBinding,
        hint: String,
        maxLength: Int,
        text: String? = null
    ) {
        inputBinding.editText.hint = hint
        inputBinding.editText.setText(text)
        inputBinding.editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        inputBinding.editTip.text = "0/$maxLength"
        inputBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                inputBinding.editTip.text = "${s?.length ?: 0}/$maxLength"
            }
        })
        // The counter watcher is added after setText, so it never saw the pre-filled text; this
        // sets the initial count directly.
        inputBinding.editTip.text = "${text?.length ?: 0}/$maxLength"
    }

    private fun checkEnable() {
        val userName = viewBinding.username.editText.text.toString().trim()
        // Whitespace-only input counts as empty and keeps the button disabled.
        viewBinding.nextBtn.nextButton.isEnabled = userName.length > 0
    }
}
