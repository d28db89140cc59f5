/*
 * Tracks activities app-wide: each created activity is registered with addActivity and removed on
 * destruction. A start/stop counter sets eventVM.appShowOrHide to true when the first activity
 * starts and false when the last started one stops. The counter is file-level, so every instance
 * shares it.
 */
package com.bribevex.common.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.addActivity
import com.bribevex.common.ext.removeActivity
import com.bribevex.common.util.XLog

// 声明一个静态变量用于记录Activity启动的数量
private var foregroundCount = 0

class KtxActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        XLog.d(activity.javaClass.simpleName)
        addActivity(activity)
    }

    /**
     * Android starts the incoming activity before stopping the outgoing one. When A switches to B,
     * the count goes 1 to 2 to 1, so no false hide event fires.
     */
    override fun onActivityStarted(activity: Activity) {
        if (foregroundCount <= 0) {
            eventVM.appShowOrHide.value = true
        }
        foregroundCount++
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {
    }


    override fun onActivityStopped(activity: Activity) {
        foregroundCount--
        if (foregroundCount <= 0) {
            eventVM.appShowOrHide.value = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        removeActivity(activity)
    }
}
