/*
 * Registration step that collects a first and last name, prefilled from the saved user info, and
 * submits them through the view model. checkEnable keeps the next button enabled only while both
 * fields hold non-blank text. It runs on every edit and once more after prefilling.
 */
package com.bribevex.module_auth.ui.fragment

import android.os.Bundle
import androidx.core.widget.addTextChangedListener
import com.bribevex.common.ext.showKeyboard
import com.bribevex.module_auth.R
import com.bribevex.module_auth.databinding.FragmentRegNameNewBinding
import com.bribevex.module_auth.ui.ext.init
import com.bribevex.module_auth.viewmodel.RegViewModel

class RegNameNewFragment : BaseRegFragment<FragmentRegNameNewBinding, RegViewModel>() {
    private var originFirstName: String? = null
    private var originLastName: String? = null
    override fun initView(savedInstanceState: Bundle?) {
        viewModel.curPage = this::class.java.simpleName
        viewBinding.skipBtn.setOnClickListener { viewModel.skip() }
        viewBinding.nextBtn.nextButton.setOnClickListener {
            // Sends the raw field text. The trimming in checkEnable only gates the button and does
            // not change what is submitted.
            viewModel.submitName(
                viewBinding.firstName.editText.text.toString(),
                viewBinding.lastName.editText.text.toString()
            )
        }

        viewBinding.firstName.editText.addTextChangedListener { checkEnable() }
        viewBinding.lastName.editText.addTextChangedListener { checkEnable() }

        viewBinding.firstName.editText.showKeyboard()
    }

    override fun initData() {
        val userInfo = viewModel.userInfo
        originFirstName = userInfo.firstName
        originLastName = userInfo.lastName
        viewBinding.firstName.init(getString(R.string.first_name), 20, userInfo.firstName)
        viewBinding.lastName.init(getString(R.string.last_name), 20, userInfo.lastName)

        // Runs once after prefilling because the saved names may already make this step complete
        // before the user types anything.
        checkEnable()
    }

    private fun checkEnable() {
        val enable = viewBinding.firstName.editText.text.toString().trim().isNotEmpty()
                && viewBinding.lastName.editText.text.toString().trim().isNotEmpty()
        viewBinding.nextBtn.nextButton.isEnabled = enable
    }
}
