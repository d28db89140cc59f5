/*
 * Edits the user's birthday using a DatePicker whose latest selectable date lies twelve years
 * before today. initData loads any stored birth time into the mYear, mMonth and mDay fields and
 * the picker. The picker's change listener writes each selection back into those fields. The save
 * button turns the fields into milliseconds on the shared view model's tempUser, calls updateUser,
 * and navigates back. A privacy switch, separate from saving, forwards its toggles to
 * privacySetting.
 */
package com.bribevex.module_profile.ui.fragment

import android.os.Bundle
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.init
import com.bribevex.common.ext.navBack
import com.bribevex.data.network.response.PrivacySetting
import com.bribevex.module_profile.databinding.ProfileFragmentBirthdayBinding
import com.bribevex.module_profile.viewmodel.SelfSettingViewModel
import java.util.Calendar

class EditBirthdayFragment :
    BaseVmFragment<ProfileFragmentBirthdayBinding, SelfSettingViewModel>() {

    /**
     * These fields hold the current selection and follow the zero-based month numbering of
     * Calendar and DatePicker, so mMonth = 1 means February.
     */
    var mYear = 2010
    var mMonth = 1
    var mDay = 0

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.run {
            titleBar.title.text = "Birthday"
            bottomButton.btnSave.setOnClickListener {
                val calendar = Calendar.getInstance()
                // The Calendar starts at the current instant and set changes only the date fields,
                // so the saved millis carry the current time of day.
                calendar.set(mYear, mMonth, mDay)
                // If tempUser is null, no birth value is written, but updateUser is still called
                // and the screen still closes.
                viewModel.tempUser?.birth = calendar.timeInMillis
                viewModel.updateUser()
                navBack()
            }
            // The switch starts off when tempUser is missing, and each toggle passes its new value
            // straight to privacySetting.
            privacy.init(viewModel.tempUser?.hasPrivacy(PrivacySetting.Birthday.toString()) ?: false) {
                viewModel.privacySetting(PrivacySetting.Birthday, it)
            }
        }
    }

    override fun initData() {
        viewBinding.run {
            // latest selectable date: twelve years ago (4383 days, leap days included)
            datePicker.maxDate = Calendar.getInstance().timeInMillis - 86400000L * (365 * 12 + 3)
            (viewModel.tempUser?.birth ?: 0L).let { birth ->
                if (birth > 0L) {
                    // This runs only for a positive stored birth, so a user without a birthday
                    // keeps the default fields.
                    Calendar.getInstance().run {
                        timeInMillis = birth
                        mYear = get(Calendar.YEAR)
                        mMonth = get(Calendar.MONTH)
                        mDay = get(Calendar.DAY_OF_MONTH)
                    }
                }
                // The listener fires only on user changes, so if the picker is never touched, save
                // uses the values loaded above.
                datePicker.init(mYear, mMonth, mDay) { _, year, month, day ->
                    this@EditBirthdayFragment.mYear = year
                    this@EditBirthdayFragment.mMonth = month
                    this@EditBirthdayFragment.mDay = day
                }
            }
        }
    }
}
