package com.bribevex.common.util

import android.app.Activity
import com.bribevex.common.base.BaseApplication
import com.bribevex.common.repository.CacheRepository
import com.bribevex.common.service.AuthService
import com.bribevex.common.service.CommonService
import com.bribevex.data.RouterConstant
import com.bribevex.data.service.IAuthService
import com.bribevex.data.service.ICommonService
import com.bribevex.data.service.IRtcService
import com.bribevex.data.service.IRtmService
import com.bribevex.data.service.ISocketService
import com.effective.android.anchors.AnchorsManager
import com.sankuai.waimai.router.Router
import java.util.concurrent.TimeUnit

/**
 * The app's start: the start-up tasks of MyTaskCreator in the order they need, then the services
 * under "/singleton" and the page routes of RouterConstant with the router.
 */
object AppStart {
    /** Each task with the tasks it needs: MMKV, the logs and Album first; the router before what resolves services. */
    val TASKS = linkedMapOf(
        InitUtils.TASK_ID to emptyList(),
        InitWMRouter.TASK_ID to listOf(InitUtils.TASK_ID),
        InitComm.TASK_ID to listOf(InitUtils.TASK_ID),
        InitNetWork.TASK_ID to listOf(InitUtils.TASK_ID, InitWMRouter.TASK_ID),
        InitAppLifecycle.TASK_ID to listOf(InitWMRouter.TASK_ID),
        InitGoogle.TASK_ID to listOf(InitUtils.TASK_ID),
    )

    /** The page of each route; /page/user/profile is handled by LHUriHandler, /path/welcome has no page. */
    val PAGES = linkedMapOf(
        RouterConstant.PAGE_SPLASH to "com.bribevex.common.ui.activity.SplashActivity",
        RouterConstant.PAGE_MAIN to "com.bribevex.common.ui.activity.MainActivity",
        RouterConstant.PAGE_LOGIN to "com.bribevex.module_auth.ui.activity.LoginActivity",
        RouterConstant.PAGE_BIND to "com.bribevex.module_auth.ui.activity.LoginBindActivity",
        RouterConstant.PAGE_REG to "com.bribevex.module_auth.ui.activity.RegisterActivity",
        RouterConstant.PAGE_SETTING to "com.bribevex.module_profile.ui.activity.SettingActivity",
        RouterConstant.PAGE_REPORT to "com.bribevex.module_live_voice.ui.activity.ReportActivity",
    )

    fun start(app: BaseApplication) {
        // Screens open only once every task has finished, the asynchronous ones included.
        AnchorsManager.start(MyTaskCreator, TASKS).await(30, TimeUnit.SECONDS)
        registerServices()
        // Screens read the config once, from the cache (eventVM.config): it is loaded as the app starts.
        CacheRepository.getConfig()
        // The create-group form's tag row opens its picker from the cached tags alone (registration loads them too).
        CacheRepository.getTags()
        PAGES.forEach { (path, name) -> load(name)?.let { Router.registerPage(path, it.asSubclass(Activity::class.java)) } }
    }

    private fun registerServices() {
        val key = RouterConstant.SINGLETON
        val auth = AuthService()
        val common = CommonService()
        Router.registerService(IAuthService::class.java, key, auth)
        Router.registerService(ICommonService::class.java, key, common)
        // The voice-room and world services live in their modules; they are registered once built in.
        val rtc = create<IRtcService>("com.bribevex.module_live_voice.service.RtcService")?.also { Router.registerService(IRtcService::class.java, key, it) }
        val rtm = create<IRtmService>("com.bribevex.module_live_voice.service.RtmService")?.also { Router.registerService(IRtmService::class.java, key, it) }
        // A logout leaves the room the user is in (minimised too: its floating window goes) and messaging, as the
        // remote-login screen does: others see them gone and offline.
        auth.onQuit.observeForever {
            rtc?.leaveChannel()
            common.removeFloatView()
            rtm?.logOut()
        }
        create<ISocketService>("com.bribevex.metaverse.repository.MetaverseSocketManager")?.let { Router.registerService(ISocketService::class.java, key, it) }
    }

    private fun load(name: String): Class<*>? = try {
        Class.forName(name)
    } catch (e: ClassNotFoundException) {
        XLog.e("AppStart", "$name is not in this build")
        null
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> create(name: String): T? = load(name)?.getDeclaredConstructor()?.newInstance() as T?
}
