/*
 * Registration step where the user picks exactly one of three gender options. It also offers a
 * privacy toggle and a skip button. initView wires the labels and click handlers. initData seeds
 * the choice from the saved user info and highlights it. After that, every tap goes through
 * selectGender, which keeps the highlighted row and mGender in step. The next button submits
 * whatever mGender holds at that moment.
 */
package com.bribevex.module_auth.ui.fragment

import android.os.Bundle
import android.view.View
import com.bribevex.common.ext.init
import com.bribevex.data.network.response.Gender
import com.bribevex.data.network.response.PrivacySetting
import com.bribevex.module_auth.R
import com.bribevex.module_auth.databinding.FragmentRegGenderBinding
import com.bribevex.module_auth.ui.ext.select
import com.bribevex.module_auth.viewmodel.RegViewModel

class RegGenderFragment : BaseRegFragment<FragmentRegGenderBinding, RegViewModel>(), View.OnClickListener {

    /**
     * Holds the current choice. It is null only until initData runs, because selectGender always
     * assigns it.
     */
    var mGender: Gender? = null

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.curPage = javaClass.simpleName
        viewBinding.skipBtn.setOnClickListener { viewModel.skip() }
        // The toggle starts from whether userInfo already has a Gender privacy entry, and the
        // lambda forwards its argument to the view model tagged with PrivacySetting.Gender.
        viewBinding.privacy.init(
            viewModel.userInfo.hasPrivacy(PrivacySetting.Gender.name)
        ) {
            viewModel.privacySetting(PrivacySetting.Gender, it)
        }

        viewBinding.genderFemale.text.setText(getString(R.string.female))
        viewBinding.genderMale.text.setText(getString(R.string.male))
        viewBinding.genderNone.text.setText(getString(R.string.none_of_above))

        viewBinding.genderMale.root.setOnClickListener(this)
        viewBinding.genderFemale.root.setOnClickListener(this)
        viewBinding.genderNone.root.setOnClickListener(this)
        viewBinding.nextBtn.nextButton.setOnClickListener(this)
        // Enabled from the start because initData always leaves one option selected.
        viewBinding.nextBtn.nextButton.isEnabled = true
    }

    override fun initData() {
        // A missing saved gender falls back to unknown, so new users see "none of the above"
        // highlighted.
        mGender = viewModel.userInfo.gender ?: Gender.unknown
        selectGender(mGender!!)
    }

    override fun onClick(v: View?) {
        if(v == viewBinding.nextBtn.nextButton) {
            // If mGender is still null, nothing is submitted.
            mGender?.let { viewModel.submitGender(it) }
        } else if(v == viewBinding.genderFemale.root) {
            selectGender(Gender.female)
        } else if(v == viewBinding.genderMale.root) {
            selectGender(Gender.male)
        } else if(v == viewBinding.genderNone.root) {
            selectGender(Gender.unknown)
        }
    }

    /**
     * Any value other than female or male lands in the else branch and is stored as unknown, so
     * exactly one of the three rows is ever selected.
     */
    private fun selectGender(gender: Gender) {
        if(gender == Gender.female) {
            viewBinding.genderFemale.select(true)
            viewBinding.genderMale.select(false)
            viewBinding.genderNone.select(false)
            mGender = Gender.female
        } else if(gender == Gender.male) {
            viewBinding.genderMale.select(true)
            viewBinding.genderFemale.select(false)
            viewBinding.genderNone.select(false)
            mGender = Gender.male
        } else {
            viewBinding.genderMale.select(false)
            viewBinding.genderFemale.select(false)
            viewBinding.genderNone.select(true)
            mGender = Gender.unknown
        }
    }
}
