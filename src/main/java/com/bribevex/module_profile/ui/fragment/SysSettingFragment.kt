/*
 * Settings screen that wires its buttons to an external about page, notification and font screens,
 * logout, and a QR-based web login. Web login starts when the button sets qrScanAction to
 * WEB_LOGIN on the shared view model. The scanned string comes back on qrScanResult, observed in
 * initObserver, which passes its "code" query parameter to the web-login screen. The title's
 * rapid-tap shortcut keeps its count in clickTimes and lastClickTime.
 */
package com.bribevex.module_profile.ui.fragment

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.logFirebase
import com.bribevex.common.ext.nav
import com.bribevex.common.viewmodel.QrScanAction
import com.bribevex.data.FirebaseConstant
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_profile.R
import com.bribevex.module_profile.databinding.ProfileFragmentSysSettingBinding
import com.sankuai.waimai.router.Router

class SysSettingFragment : BaseVmFragment<ProfileFragmentSysSettingBinding, BaseViewModel>() {

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.titleBar.title.text = getString(R.string.profile_settings)

        viewBinding.btnAbout.setOnClickListener {
            Router.startUri(context,"https://www.company.example/about-us")
        }
        viewBinding.btnNotification.setOnClickListener {
            nav(
                R.id.profile_action_profile_syssettingfragment_to_profile_notificationfragment
            )
        }

        viewBinding.btnWebLogin.clickNoRepeat {
            // Pairs with the qrScanResult observer in initObserver, which turns the scanned string
            // into the web-login navigation.
            viewModel.qrScanAction.value = QrScanAction.WEB_LOGIN
        }
        viewBinding.logoutBtn.setOnClickListener {
            logFirebase(FirebaseConstant.lh_login_signout)
            WMServiceManager.accountService.logout(requireActivity())
            requireActivity().finish()
        }
        viewBinding.btnCreateFont.clickNoRepeat {
            nav(R.id.profile_fonteconfigfragment)
        }

        viewBinding.titleBar.title.setOnClickListener {
            // 短时间内连续快速点击title，跳转到demo页
            if (System.currentTimeMillis() - lastClickTime > 1000) {
                clickTimes = 0
            } else {
                // Trace: tap 1 resets to 0, and taps 2 to 6 raise it to 1 through 5. On tap 6 the
                // count passes 4, so it takes six taps, each within a second of the last.
                clickTimes++
                if (clickTimes > 4) {
                    clickTimes = 0
                    nav(
                        R.id.profile_action_profile_syssettingfragment_to_profile_demofragment
                    )
                }
            }
            lastClickTime = System.currentTimeMillis()
        }
    }

    override fun initObserver() {
        viewModel.qrScanResult.observe(this) {
            val uri = Uri.parse(it)
            // A scan with no "code" parameter gives null, and null is still passed as
            // WebLoginCode. For "...?code=abc" the value passed is "abc".
            val code = uri.getQueryParameter("code")
            nav(
                R.id.profile_action_profile_syssettingfragment_to_profile_livewebloginfragment,
                bundleOf("WebLoginCode" to code)
            )
        }
    }

    private var clickTimes = 0
    /**
     * Starts at 0, so the first title tap always sees a large gap and resets the count.
     */
    private var lastClickTime = 0L
    /**
     * Back closes the whole hosting activity rather than popping this fragment.
     */
    override val onBackPress: () -> Unit = {
        requireActivity().finish()
    }
}
