/*
 * Edits the school on the view model's tempUser. A text watcher shows the clear button only while
 * the field has text, and it refreshes a length counter. initData fills the field from tempUser
 * and syncs the counter. Save writes the text back, calls updateUser and navigates back, and a
 * privacy toggle shows and updates the School setting.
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
import com.bribevex.module_profile.databinding.ProfileFragmentSchoolBinding
import com.bribevex.module_profile.viewmodel.SelfSettingViewModel

class EditSchoolFragment : BaseVmFragment<ProfileFragmentSchoolBinding, SelfSettingViewModel>() {


    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.titleBar.title.text = getString(R.string.profile_school)
        viewBinding.school.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    viewBinding.btnDel.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                }
                syncTips()
            }

        })
        viewBinding.btnDel.setOnClickListener {
            // Clearing through setText also fires the watcher, which resets the counter to "0/50".
            viewBinding.school.setText("")
            viewBinding.btnDel.visibility = View.GONE
        }
        viewBinding.bottomButton.btnSave.setOnClickListener {
            // tempUser is asserted non-null here and in initData.
            viewModel.tempUser!!.school = viewBinding.school.text.toString()
            viewModel.updateUser()
            this@EditSchoolFragment.navBack()
        }

        viewBinding.privacy.init(
            viewModel.tempUser?.hasPrivacy(PrivacySetting.School.toString()) ?: false
        ) { value ->
            viewModel.privacySetting(PrivacySetting.School, value)
        }

    }

    override fun initData() {
        viewBinding.school.setText(viewModel.tempUser!!.school)
        syncTips()
    }

    private fun syncTips() {
        // Shows the current length over 50; for example, a 12-character school shows "12/50".
        viewBinding.tips.text = "${viewBinding.school.text!!.length}/50"
    }

}
