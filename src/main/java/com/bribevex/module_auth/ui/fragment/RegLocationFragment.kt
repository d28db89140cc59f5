/*
 * Collects the user's location as a region and a state during registration. The fields are filled
 * from a saved address, from a device address lookup, or from a lookup that runs when the icon is
 * tapped and the fine location permission is granted. Both text fields feed checkEnable, so the
 * next button is enabled only while each field holds non-blank text. The next button sends the two
 * fields joined as "region, state", the same shape initData splits back apart. The privacy toggle
 * reports each change for the Location setting straight to the view model.
 */
package com.bribevex.module_auth.ui.fragment

import android.location.Location
import android.os.Bundle
import androidx.core.widget.addTextChangedListener
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.init
import com.bribevex.common.repository.CacheRepository
import com.bribevex.data.network.response.PrivacySetting
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_auth.databinding.FragmentRegLocationBinding
import com.bribevex.module_auth.viewmodel.RegViewModel

class RegLocationFragment : BaseRegFragment<FragmentRegLocationBinding, RegViewModel>() {
    private var location: Location? = null
    private var oriAddress: String? = null
    override fun initView(savedInstanceState: Bundle?) {
        viewModel.curPage = this::class.java.simpleName
        viewBinding.skipBtn.clickNoRepeat { viewModel.skip() }
        viewBinding.icon.clickNoRepeat {
            XXPermissions.with(this)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        // Locality goes to the region field and admin area goes to the state
                        // field, the same mapping initData's lookup uses. The text listeners then
                        // rerun checkEnable.
                        WMServiceManager.commonService.getAddress(activity) { address ->
                            viewBinding.stateText.setText(address.adminArea)
                            viewBinding.regionText.setText(address.locality)
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        // Permanently denied: send the user to the system permission settings
                        if (never) {
                            XXPermissions.startPermissionActivity(
                                this@RegLocationFragment,
                                Permission.ACCESS_FINE_LOCATION
                            )
                        }
                    }
                })
        }
        viewBinding.regionText.setText(viewModel.userInfo.address)


        viewBinding.stateText.addTextChangedListener {
            checkEnable()
        }
        viewBinding.regionText.addTextChangedListener {
            checkEnable()
        }
        viewBinding.nextBtn.nextButton.clickNoRepeat {
            viewModel.submitLocation(getCurAddress(), location)
        }

        viewBinding.privacy.init(
            viewModel.userInfo.hasPrivacy(PrivacySetting.Location.name)
        ) {
            viewModel.privacySetting(PrivacySetting.Location, it)
        }
    }

    /**
     * Region comes first, so region "Austin" and state "Texas" give "Austin, Texas", which
     * initData would split back into the same two fields. The text is not trimmed here.
     */
    private fun getCurAddress(): String {
        return "${viewBinding.regionText.text}, ${viewBinding.stateText.text}"
    }

    override fun initData() {
        // A saved address containing ", " is split, with the first part going to region and the
        // second to state. The early return then skips the device lookup and the config and tag
        // cache calls.
        if (viewModel.userInfo.address?.contains(", ") == true) {
            // Only the first two parts are used: "Austin, Texas, US" fills region with "Austin"
            // and state with "Texas", and "US" is dropped.
            viewModel.userInfo.address!!.split(", ").let {
                if (it.size >= 2) {
                    viewBinding.regionText.setText(it[0])
                    viewBinding.stateText.setText(it[1])
                    return
                }
            }
        }

        WMServiceManager.commonService.getAddress(requireContext()) {
            viewBinding.stateText.setText(it.adminArea)
            viewBinding.regionText.setText(it.locality)
            checkEnable()
        }

        CacheRepository.getConfig()
        CacheRepository.getTags()
    }

    /**
     * Because of the trimming, a field that holds only spaces still counts as empty and keeps the
     * next button disabled.
     */
    private fun checkEnable() {
        viewBinding.nextBtn.nextButton.isEnabled =
            viewBinding.regionText.text.toString().trim().isNotEmpty()
                    && viewBinding.stateText.text.toString().trim().isNotEmpty()
    }
}
