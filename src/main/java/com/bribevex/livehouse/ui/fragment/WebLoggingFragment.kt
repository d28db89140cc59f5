/*
 * Clears the call state and logs out of RTM in initData, then offers a login button that starts a
 * new RTM login. The observer watches the shared RTM connection state and returns to the previous
 * page when that state changes.
 */
package com.bribevex.livehouse.ui.fragment

import android.os.Bundle
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.navBack
import com.bribevex.data.service.WMServiceManager
import com.bribevex.livehouse.databinding.FragmentWebLoggingBinding

class WebLoggingFragment : BaseVmFragment<FragmentWebLoggingBinding, BaseViewModel>() {

  override val onBackPress: (() -> Unit)? = null

  override fun initView(savedInstanceState: Bundle?) {
    // Login happens only from this button, never on its own, because initData has just ended the
    // previous RTM session.
    viewBinding.btnLogin.clickNoRepeat {
      WMServiceManager.rtmService.login()
    }
  }

  override fun initObserver() {
    eventVM.rtmConnectionState.observe(this) {
      // leave this page once the RTM connection state is anything other than 1
      if (it.first != 1) {
        navBack()
      }
    }
  }

  override fun initData() {
    // Leaves the RTC channel, removes the float view and logs out of RTM, so the user sees this
    // page with no call or session open.
    WMServiceManager.rtcService.leaveChannel()
    WMServiceManager.commonService.removeFloatView()
    WMServiceManager.rtmService.logOut()
  }
}
