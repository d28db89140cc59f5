package com.bribevex.common.ui.activity

import android.app.Activity
import android.os.Bundle
import com.bribevex.common.ext.rout
import com.bribevex.common.ext.self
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
        // A guest's web link (the e-mail link of a bind) goes to the bind screen; a signed-up user's is dropped:
        // the main screen would hand it out again, to here.
        val web = intent.data?.scheme.orEmpty().startsWith("http")
        val bind = login && web && self?.visitor == true
        val path = if (bind) RouterConstant.PAGE_BIND else if (login) RouterConstant.PAGE_MAIN else RouterConstant.PAGE_LOGIN
        val route = intent.data?.takeUnless { login && !bind && web }?.toString()
        rout(path).putExtra(NaviParams.ROUTE, route).start()
        finish()
    }
}
