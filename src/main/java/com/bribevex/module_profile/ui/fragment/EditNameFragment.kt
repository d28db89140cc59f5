/*
 * Edits the first and last name held on the view model's tempUser. initData fills the two fields
 * from it, and Save writes them back, calls updateUser, then navigates back. The privacy toggle
 * starts from whether tempUser has the Name setting, and each change goes to privacySetting.
 */
package com.bribevex.module_profile.ui.fragment

import android.os.Bundle
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.init
import com.bribevex.common.ext.navBack
import com.bribevex.data.network.response.PrivacySetting
import com.bribevex.module_profile.databinding.ProfileFragmentNameBinding
import com.bribevex.module_profile.viewmodel.SelfSettingViewModel

class EditNameFragment : BaseVmFragment<ProfileFragmentNameBinding, SelfSettingViewModel>() {
    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.titleBar.title.text = "Name"
        viewBinding.privacy.init(
            viewModel.tempUser?.hasPrivacy(PrivacySetting.Name.toString()) ?: false
        ) { value ->
            viewModel.privacySetting(PrivacySetting.Name, value)
        }
        viewBinding.bottomLayout.btnSave.setOnClickListener {
            viewModel.tempUser?.firstName = viewBinding.firstName.text.toString()
            viewModel.tempUser?.lastName = viewBinding.lastName.text.toString()
            viewModel.updateUser()
            // Navigates back right after updateUser is called, without waiting for any result.
            this@EditNameFragment.navBack()
        }
    }

    override fun initData() {
        viewBinding.firstName.setText(viewModel.tempUser?.firstName)
        viewBinding.lastName.setText(viewModel.tempUser?.lastName)
    }

}
