/*
 * Edits the user's location as a city field and a state field, and saves them into the view
 * model's temp user as one "city, state" address. initData fills the fields from that saved
 * address, else from the stored city and province, else from a device location lookup, which the
 * title bar's right icon can also rerun. Every path that changes a field ends in checkEnable, so
 * saving needs both fields to be non-blank. The privacy switch posts its setting at once,
 * separately from saving.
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
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_profile.R
import com.bribevex.module_profile.databinding.ProfileFragmentLocationBinding
import com.bribevex.module_profile.viewmodel.SelfSettingViewModel
import java.net.URLDecoder

class LocationFragment :
    BaseVmFragment<ProfileFragmentLocationBinding, SelfSettingViewModel>() {
    override fun initView(savedInstanceState: Bundle?) {
        // Disabled until checkEnable finds both fields filled.
        viewBinding.buttonLayout.btnSave.isEnabled = false
        viewBinding.titleBar.title.text = getString(R.string.profile_location)
        viewBinding.titleBar.apply {
            iconRight.setImageResource(R.mipmap.ic_position_s)
            iconRight.setOnClickListener {
                getLocation()
            }
        }
        viewBinding.city.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The clear button shows for any text, even spaces, while checkEnable trims, so " "
            // shows the button but keeps save disabled.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    viewBinding.btnCityDel.visibility =
                        if (it.length > 0) View.VISIBLE else View.GONE
                }
                checkEnable()
            }
        })
        viewBinding.state.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    viewBinding.btnCountyDel.visibility =
                        if (it.length > 0) View.VISIBLE else View.GONE
                }
                checkEnable()
            }
        })
        // setText("") also fires the city watcher, which hides the button and rechecks save.
        viewBinding.btnCityDel.setOnClickListener {
            viewBinding.city.setText("")
            viewBinding.btnCityDel.visibility = View.GONE
            checkEnable()
        }
        viewBinding.btnCountyDel.setOnClickListener {
            viewBinding.state.setText("")
            viewBinding.btnCountyDel.visibility = View.GONE
            checkEnable()
        }
        // The switch starts from the temp user's Location privacy flag, and each toggle is posted
        // straight away rather than on save.
        viewBinding.privacy.run {
            init(
                viewModel.getTempUser()!!.hasPrivacy(
                    PrivacySetting.Location.toString()
                )
            ) {
                viewModel.privacySetting(PrivacySetting.Location, it)
            }
        }
        // Joined with ", " to match what initData splits, so "Austin" and "Texas" become "Austin,
        // Texas". The screen closes right after updateUser is called.
        viewBinding.buttonLayout.btnSave.setOnClickListener {
            viewModel.getTempUser()!!.address =
                viewBinding.city.text.toString() + ", " + viewBinding.state.text.toString()
            viewModel.updateUser()
            navBack()
        }
    }

    private fun getLocation() {
        // The result overwrites both fields, the state from adminArea and the city from locality.
        WMServiceManager.getCommonService().getAddress(activity) {
            viewBinding.state.setText(it.adminArea)
            viewBinding.city.setText(it.locality)
            checkEnable()
        }
    }

    override fun initData() {
        // The saved address is stored as "city, state"
        if (viewModel.getTempUser()!!.address != null && viewModel.getTempUser()!!.address!!.contains(", ")) {
            // Only the first two parts are used: "A, B, C" gives city "A" and state "B", and "C"
            // is dropped.
            viewModel.getTempUser()!!.address!!.split(", ").let { sp ->
                if (sp.size >= 2) {
                    viewBinding.city.setText(sp[0])
                    viewBinding.state.setText(sp[1])
                    checkEnable()
                    return
                }
            }
        }
        // Both parts must exist; each is URL-decoded as UTF-8, so "San+Jose" becomes "San Jose".
        if (viewModel.getTempUser()!!.city != null && viewModel.getTempUser()!!.province != null) {
            viewBinding.city.setText(URLDecoder.decode(viewModel.getTempUser()!!.city, "utf-8"))
            viewBinding.state.setText(URLDecoder.decode(viewModel.getTempUser()!!.province, "utf-8"))
            checkEnable()
            return
        }
        // With no stored location, the fields come from the device lookup.
        getLocation()
    }

    private fun checkEnable() {
        viewBinding.buttonLayout.btnSave.isEnabled =
            (viewBinding.city.text.toString().trim().isNotEmpty() &&
                    viewBinding.state.text.toString().trim().isNotEmpty())
    }
}
