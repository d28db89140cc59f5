package com.bribevex.common.ui.activity

import android.app.Activity
import android.os.Bundle
import com.bribevex.data.RouterConstant
import com.bribevex.data.service.WMServiceManager
import com.sankuai.waimai.router.Router

/**
 * The launcher (/path/splash): a stored login opens the main screen, otherwise the login screen.
 */
class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path = if (WMServiceManager.accountService.isLogin()) RouterConstant.PAGE_MAIN else RouterConstant.PAGE_LOGIN
        Router.startPageUri(this, path)
        finish()
    }
}
