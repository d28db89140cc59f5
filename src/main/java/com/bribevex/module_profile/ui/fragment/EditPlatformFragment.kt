/*
 * Edits the username for one social platform, passed in the arguments under the "Platform" key.
 * initData reads the platform and its current content, fills the field and attaches a text
 * watcher, while Save starts disabled until that watcher enables it. For Livehouse the watcher
 * enables Save only for a valid username and keeps a length counter current; for other platforms
 * any edit enables it. Save sends the value through editPlatform, and the fragment navigates back
 * when the view model's editPlatform value emits.
 */
package com.bribevex.module_profile.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.navBack
import com.bribevex.data.network.response.SocialPlatformVO
import com.bribevex.module_profile.R
import com.bribevex.module_profile.databinding.ProfileFragmentPlatformBinding
import com.bribevex.module_profile.viewmodel.SelfSettingViewModel

class EditPlatformFragment : BaseVmFragment<ProfileFragmentPlatformBinding, SelfSettingViewModel>() {

    /**
     * Set from the argument in initData; Save asserts it non-null, so it must be set before Save
     * can be pressed.
     */
    private var platformName: String? = null

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.bottomButton.btnSave.isEnabled = false
        viewBinding.bottomButton.btnSave.setOnClickListener {
            viewModel.editPlatform(platformName!!, viewBinding.editText.text.toString())
            // Disables Save again so a second tap cannot resend before the observer navigates
            // back; the next edit re-enables it.
            viewBinding.bottomButton.btnSave.isEnabled = false
        }
    }

    override fun initData() {
        arguments?.let { bundle ->
            val item = bundle.getParcelable<SocialPlatformVO>("Platform")
            platformName = item?.platform
            viewBinding.titleBar.title.text = "${item?.platform} username"
            // Livehouse keeps the layout's own hint; every other platform gets a hint naming the
            // platform.
            if (item?.platform != "Livehouse") {
                viewBinding.editText.hint = "Drop your ${item?.platform} Handle"
            }
            // The text is set before any watcher is attached, so filling in the existing value
            // does not enable Save.
            viewBinding.editText.setText(item?.content)

            if (platformName == "Livehouse") {
                viewBinding.nameTips.visibility = View.VISIBLE
                // Starts the counter at the existing content length. It reads 0 when there is
                // no content.
                viewBinding.nameTips.text = getString(R.string.lh_username_tips, "${item?.content?.length ?: 0}")
                viewBinding.editText.addTextChangedListener(object : TextWatcher{
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    // Username must be 5..30 chars of letters, digits, '_' or '-'
                    override fun afterTextChanged(editable: Editable) {
                        val isLengthOk = editable.length in 5..30
                        // Characters are only checked when the length is in range, and the loop
                        // stops at the first bad one; for example "ab_c-1" has length 6 and
                        // passes, while "ab c1" fails at the space.
                        val isValidCharacters = if (isLengthOk) {
                            var isValid = true
                            val length = editable.length
                            if (length > 0) {
                                var i = 0
                                while (i < length) {
                                    val char = editable[i]
                                    if (!(char.isLetterOrDigit() || char == '_' || char == '-')) {
                                        isValid = false
                                        break
                                    }
                                    i++
                                }
                            }
                            isValid
                        } else {
                            false
                        }
                        viewBinding.bottomButton.btnSave.isEnabled = isLengthOk && isValidCharacters
                        // The counter tracks the current length even while the name is invalid.
                        viewBinding.nameTips.text = getString(R.string.lh_username_tips, "${editable.length}")
                    }

                })
            }else{
                viewBinding.editText.addTextChangedListener(object : TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Handles for other platforms are not validated, so any change, even
                        // clearing the field, enables Save.
                        viewBinding.bottomButton.btnSave.isEnabled = true
                    }

                })
            }
        }
    }

    override fun initObserver() {
        // Every emission navigates back, whatever value it carries.
        viewModel.editPlatform.observe(this) {
            this@EditPlatformFragment.navBack()
        }
    }
}
