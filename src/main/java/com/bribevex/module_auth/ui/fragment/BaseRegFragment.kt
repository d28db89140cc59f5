/*
 * Base for registration fragments typed to a RegViewModel subtype; initData re-runs on each
 * user-info event, and observing with the fragment as owner limits delivery to its lifecycle.
 */
package com.bribevex.module_auth.ui.fragment

import androidx.viewbinding.ViewBinding
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.module_auth.viewmodel.RegViewModel

abstract class BaseRegFragment<VB : ViewBinding, VM : RegViewModel> :
    BaseVmFragment<VB, VM>() {
    override fun initObserver() {
        // Reload data whenever the user info changes
        eventVM.onUserInfoUpdate.observe(this) { initData() }
    }
}
