package com.bribevex.common.ui.activity

import android.app.Activity
import android.os.Bundle
import com.bribevex.common.ext.rout
import com.bribevex.data.NaviParams
import com.bribevex.data.RouterConstant
import com.bribevex.data.service.WMServiceManager

/**
 * The launcher (/path/splash): a stored login opens the main screen, otherwise the login screen.
 * A link it was opened with (the e-mail sign-in link, a share link's app link) goes on as the route.
 */
class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val login = WMServiceManager.accountService.isLogin()
        val path = if (login) RouterConstant.PAGE_MAIN else RouterConstant.PAGE_LOGIN
        // A logged-in user's web link (the e-mail sign-in link) is dropped: the main screen would hand it out again, to here.
        val route = intent.data?.takeUnless { login && it.scheme.orEmpty().startsWith("http") }?.toString()
        rout(path).putExtra(NaviParams.ROUTE, route).start()
        finish()
    }
}
