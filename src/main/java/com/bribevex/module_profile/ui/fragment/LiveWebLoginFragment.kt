/*
 * Asks the user to confirm a web login using a code passed in the fragment arguments under
 * "WebLoginCode", which initData stores in code. The login button hands that code to
 * WebLoginVM.webLogin. The observers then leave the screen, with a toast on onPost and without one
 * on onError. Cancel and close only navigate back.
 */
package com.bribevex.module_profile.ui.fragment

import android.os.Bundle
import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.databinding.FragmentShareScreenPcConfirmBinding
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.navBack
import com.bribevex.module_profile.viewmodel.WebLoginVM

class LiveWebLoginFragment :
    BaseVmFragment<FragmentShareScreenPcConfirmBinding, WebLoginVM>() {
    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.btnLogin.clickNoRepeat {
            // Without a code in the arguments, the login button does nothing.
            code?.let {
                viewModel.webLogin(it)
            }
        }
        viewBinding.btnCancel.clickNoRepeat {
            navBack()
        }
        viewBinding.btnClose.clickNoRepeat {
            navBack()
        }
    }

    private var code: String? = null
    override fun initData() {
        arguments?.let {
            code = it.getString("WebLoginCode")
        }
    }

    override fun initObserver() {
        viewModel.onPost.observe(this) {
            ToastUtils.show("Logged in successfully")
            navBack()
        }
        viewModel.onError.observe(this) {
            navBack()
        }
    }
}
