/*
 * Builds a test screen that shows the app's version name and code, plus buttons that each fire one
 * action. The actions are an invite-finish call on the view model, uploads of RTC, RTM and network
 * logs through the WMServiceManager services, and opening the registration route in edit mode.
 */
package com.bribevex.module_profile.ui.fragment

import android.os.Bundle
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.getAppContext
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.rout
import com.bribevex.common.util.AppUtils
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_profile.databinding.DemoFragmentLayoutBinding
import com.bribevex.module_profile.viewmodel.DemoVM

class DemoFragment :BaseVmFragment<DemoFragmentLayoutBinding, DemoVM>(){

    override fun initView(savedInstanceState: Bundle?) {
        val code = AppUtils.getAppVersionCode(getAppContext()).toString()
        val name = AppUtils.getAppVersionName(getAppContext())
        viewBinding.run {
            // Renders the version name followed by the numeric code in parentheses, for example
            // "1.2.0 (120)".
            version.text = "$name ($code)"
            invite.clickNoRepeat {
                // The arguments 0 and 100001 are fixed values; this button never takes user input.
                viewModel.finishRegInvite(0, 100001)
            }
            uploadRtc.clickNoRepeat {
                WMServiceManager.rtcService.uploadLog()
            }
            uploadRtm.clickNoRepeat {
                WMServiceManager.rtmService.uploadLog()
            }
            reg.clickNoRepeat {
                // Opens the "/path/reg" route with the boolean extra "edit" set to true.
                this@DemoFragment.rout("/path/reg").putExtra("edit",true).start()
            }
            uploadNetwork.clickNoRepeat {
                WMServiceManager.commonService.uploadNetworkLog()
            }
        }
    }
}
