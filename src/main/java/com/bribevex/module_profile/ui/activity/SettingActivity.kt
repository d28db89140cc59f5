/*
 * Shows the settings screen and watches the shared RTM connection state from eventVM. The screen
 * closes itself when the connection is aborted because of a remote login.
 */
package com.bribevex.module_profile.ui.activity

import com.bribevex.common.base.BaseVmActivity
import com.bribevex.common.base.eventVM
import com.bribevex.module_profile.databinding.ProfileActivitySettingBinding
import com.bribevex.module_profile.viewmodel.SysSettingViewModel
import io.agora.rtm.RtmStatusCode

class SettingActivity : BaseVmActivity<ProfileActivitySettingBinding, SysSettingViewModel>() {

    override fun initObserver() {
        // Each update is a pair whose first value is the connection state and whose second is the
        // change reason.
        eventVM.rtmConnectionState.observe(this) { pair ->
            val state = pair.first
            val reason = pair.second
            // Close the screen when the RTM connection reports state 5 with reason 8
            if (state == RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED && reason == RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_REMOTE_LOGIN) {
                finish()
            }
        }
    }
}
