/*
 * Edits the user's introduction text. A watcher updates a remaining-characters counter out of 1000
 * and enables save only when the field is not empty. Save writes the text to the shared view
 * model's tempUser, calls updateUser, and navigates back. initData sets the counter for the
 * preloaded text, because the watcher is attached after that text is set.
 */
package com.bribevex.module_profile.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.navBack
import com.bribevex.module_profile.R
import com.bribevex.module_profile.databinding.ProfileFragmentIntroduceBinding
import com.bribevex.module_profile.viewmodel.SelfSettingViewModel

class EditIntroduceFragment :BaseVmFragment<ProfileFragmentIntroduceBinding, SelfSettingViewModel>(){

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.run {
          // The stored text is set before the watcher is attached, so no watcher callback runs for
          // it.
          content.setText(viewModel.tempUser?.introduce?:"")
            titleBar.title.text = getString(R.string.profile_introduction);
            // Save stays disabled even with preloaded text, until the first edit makes the watcher
            // run.
            buttonLayout.btnSave.isEnabled = false
            content.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // A 40-character text shows "960" followed by the tips string; s!! throws if
                    // the callback ever receives null.
                    tips.text =
                        "${1000 - (s?.length!!)} ${getString(R.string.profile_characters_tips)}"
                    // Deleting every character disables save again.
                    buttonLayout.btnSave.isEnabled = (s?.length ?: 0) > 0
                }
            })

            buttonLayout.btnSave.setOnClickListener {
                viewModel.tempUser!!.introduce = content.text.toString()
                viewModel.updateUser()
                navBack()
            }
        }
    }

    override fun initData() {
        viewBinding.run {
            // Null text counts as 0, so an empty introduction shows the full 1000.
            tips.text =
                "${1000 - (content.text?.length?:0)} ${getString(R.string.profile_characters_tips)}"
        }
    }
}
