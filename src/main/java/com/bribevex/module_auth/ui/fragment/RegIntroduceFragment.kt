/*
 * Registration step for writing a self-introduction against a 1000-character counter. The text is
 * prefilled from userInfo. A TextWatcher recomputes the remaining count on every edit and
 * re-checks whether next may be enabled. Next submits the text, skip moves on without it, and the
 * keyboard opens when the view is set up.
 */
package com.bribevex.module_auth.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.bribevex.common.ext.showKeyboard
import com.bribevex.module_auth.R
import com.bribevex.module_auth.databinding.FragmentRegIntroduceSelfBinding
import com.bribevex.module_auth.viewmodel.RegViewModel

class RegIntroduceFragment: BaseRegFragment<FragmentRegIntroduceSelfBinding, RegViewModel>() {
    override fun initView(savedInstanceState: Bundle?) {
        viewModel.curPage = javaClass.simpleName
        viewBinding.skipBtn.setOnClickListener { viewModel.skip() }

        val numStr = getString(R.string.introduce_left_num)
        val userInfo = viewModel.userInfo
        viewBinding.editText.setText(userInfo.introduce)
        // The initial count is 1000 minus the prefilled length, e.g. 40 characters show 960; this
        // 1000 must match the one in afterTextChanged.
        viewBinding.editTextNum.text = String.format(
            numStr,
            1000 - viewBinding.editText.length()
        )
        viewBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // A null editable counts as empty, giving 1000.
                val count = 1000 - (editable?.length?:0)
                val numString = String.format(numStr, count)
                viewBinding.editTextNum.text = numString

                checkEnable()
            }

        })

        // Sends the untrimmed text, although enabling checks the trimmed length.
        viewBinding.nextBtn.nextButton.setOnClickListener { viewModel.submitIntroduce(viewBinding.editText.text.toString()) }

        viewBinding.editText.showKeyboard()
    }

    override fun initData() {
        // If this runs after initView, setting the text again fires the watcher, so the counter
        // and button state reflect the saved introduction.
        viewBinding.editText.setText(viewModel.userInfo.introduce)
    }

    private fun checkEnable() {
        val content = viewBinding.editText.text.toString().trim()
        // Whitespace-only input trims to length 0 and keeps next disabled.
        viewBinding.nextBtn.nextButton.isEnabled = content.length > 0
    }
}
