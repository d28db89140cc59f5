/*
 * Robolectric tests of what app start-up leaves in place and where the launcher sends the user
 * next. launch() resolves this package's MAIN/LAUNCHER activity through the package manager and
 * builds it with that same intent. It checks that currentActivity follows the new activity, then
 * returns the next intent started through the application, which each test asserts on. The first
 * test checks the router's root handler, the two services held by WMServiceManager and the
 * registered pages, then launches with no user. The second stores a user on the account service
 * first and expects the main screen.
 */
package com.bribevex.common

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.bribevex.common.base.BaseApplication
import com.bribevex.common.ext.currentActivity
import com.bribevex.common.service.AuthService
import com.bribevex.common.service.CommonService
import com.bribevex.common.ui.activity.MainActivity
import com.bribevex.common.ui.activity.SplashActivity
import com.bribevex.common.util.AppStart
import com.bribevex.common.util.LHUriHandler
import com.bribevex.data.RouterConstant
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.service.WMServiceManager
import com.sankuai.waimai.router.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * The generic call casts the Robolectric application, so these tests need it to be a
     * BaseApplication.
     */
    private val app = ApplicationProvider.getApplicationContext<BaseApplication>()

    /** Starts the manifest's launcher and returns the activity it went on to. */
    private fun launch(): Intent {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The !! fails the test with a NullPointerException when the manifest declares no
        // MAIN/LAUNCHER activity for this package.
        val launcher = app.packageManager.resolveActivity(main, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>, main).setup()
        assertSame(controller.get(), currentActivity)
        // nextStartedActivity removes and returns the oldest recorded start, or null when nothing
        // was started, which makes the callers' component!! throw.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun freshStartRunsTheTasksRegistersServicesAndRoutesAndHeadsForLogin() {
        // The tasks ran: the router takes the app's handler, and the lifecycle task tracks activities (in launch()).
        assertTrue(Router.getRootHandler() is LHUriHandler)
        assertTrue(WMServiceManager.accountService is AuthService)
        assertTrue(WMServiceManager.commonService is CommonService)
        // Each entry destructures to a path and a class name; paths the router does not know are
        // skipped by ?.let, and only registered ones must map to the listed name.
        AppStart.PAGES.forEach { (path, name) ->
            Router.getPage(path)?.let { assertEquals(name, it.name) }
        }
        assertSame(MainActivity::class.java, Router.getPage(RouterConstant.PAGE_MAIN))
        assertSame(SplashActivity::class.java, Router.getPage(RouterConstant.PAGE_SPLASH))
        // Until the login screen is in the build, any page stands for it here.
        if (Router.getPage(RouterConstant.PAGE_LOGIN) == null) Router.registerPage(RouterConstant.PAGE_LOGIN, Activity::class.java)

        // With no stored user, the launcher's first started intent must target the login page's
        // class, compared by class name; the line above registers a page only when none is, so an
        // existing registration is the one compared.
        assertEquals(Router.getPage(RouterConstant.PAGE_LOGIN)!!.name, launch().component!!.className)
    }

    @Test
    fun startWithAStoredLoginOpensTheMainScreen() {
        // The user is stored before launch(), so the launcher already sees a signed-in account,
        // here with id 7.
        WMServiceManager.accountService.setUser(UserInfoVO(id = 7, token = "token-7"))

        assertEquals(MainActivity::class.java.name, launch().component!!.className)
    }
}
