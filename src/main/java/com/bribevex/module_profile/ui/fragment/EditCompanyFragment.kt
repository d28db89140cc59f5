/*
 * Edits the user's company name. A text watcher keeps a clear button and a character counter in
 * step with the input field. Save copies the field into the shared view model's tempUser, calls
 * updateUser, and navigates back. A privacy switch sends its changes to privacySetting on its own.
 * tempUser is read with !!, so the screen requires it to be non-null before initView runs.
 */
package com.bribevex.module_profile.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.init
import com.bribevex.common.ext.navBack
import com.bribevex.data.network.response.PrivacySetting
import com.bribevex.module_profile.R
import com.bribevex.module_profile.databinding.ProfileFragmentCompanyBinding
import com.bribevex.module_profile.viewmodel.SelfSettingViewModel

class EditCompanyFragment :
    BaseVmFragment<ProfileFragmentCompanyBinding, SelfSettingViewModel>() {

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.run {
            titleBar.title.text = getString(R.string.profile_company);
            company.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // For a null Editable, the clear button keeps its current state, but the
                    // counter is still refreshed.
                    if (s != null) {
                        if (s.isEmpty()) {
                            btnDel.visibility = View.GONE
                        } else {
                            btnDel.visibility = View.VISIBLE
                        }
                    }
                    syncTips()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
            // Clearing the text also fires the watcher, which hides the button and resets the
            // counter to "0/50"; the explicit GONE gives the same result.
            btnDel.setOnClickListener {
                company.setText("")
                btnDel.visibility = View.GONE
            }
            bottomButton.btnSave.setOnClickListener {
                // This throws if tempUser has become null by the time save is tapped.
                viewModel.tempUser!!.company = company.text.toString()
                viewModel.updateUser()
                navBack()
            }

            privacy.init(viewModel.tempUser!!.hasPrivacy(PrivacySetting.Company.toString())) {
                viewModel.privacySetting(PrivacySetting.Company, it)
            }
            // The watcher is registered above before this call, so filling in the stored company
            // already sets the clear button's visibility.
            company.setText(viewModel.tempUser!!.company)
            syncTips()
        }
    }

    private fun syncTips(){
        viewBinding.run{
            // Shows the current length against 50, for example "12/50"; the !! assumes the
            // EditText always returns non-null text.
            tips.text = "${company.text!!.length}/50"
        }
    }
}
