/*
 * Confirms a screen-share login for the web. The house id and share code from the arguments are
 * copied into the view model. The confirm button posts them, and a successful post shows a toast
 * and leaves the screen.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.os.Bundle
import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.databinding.FragmentShareScreenPcConfirmBinding
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.navBack
import com.bribevex.module_live_voice.viewmodel.ShareScreenVM

class LiveWebShareScreenFragment: BaseVmFragment<FragmentShareScreenPcConfirmBinding, ShareScreenVM>() {
    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.btnLogin.clickNoRepeat {
            viewModel.postShareScreenWeb()
        }
        viewBinding.btnCancel.clickNoRepeat {
            navBack()
        }
        viewBinding.btnClose.clickNoRepeat {
            navBack()
        }
    }

    override fun initData() {
        arguments?.let {
            // These values must be set before the confirm button is pressed, because
            // postShareScreenWeb is called without any arguments.
            viewModel.houseId = it.getLong("houseID")
            viewModel.code = it.getString("WebShareCode")
        }
    }

    override fun initObserver() {
        // Any emission on onPost counts as success, so the screen closes only after the post has
        // gone through.
        viewModel.onPost.observe(this) {
            ToastUtils.show("Logged in successfully")
            navBack()
        }
    }
}
