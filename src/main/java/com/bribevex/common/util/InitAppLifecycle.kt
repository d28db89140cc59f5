/*
 * Startup task that registers one KtxActivityLifecycleCallbacks on the application context, so it
 * receives activity lifecycle events from then on.
 */
package com.bribevex.common.util

import com.effective.android.anchors.task.Task
import com.bribevex.common.base.appContext
import com.bribevex.common.lifecycle.KtxActivityLifecycleCallbacks

class InitAppLifecycle : Task(TASK_ID, true) {
    companion object {
        const val TASK_ID = "InitAppLifecycle"
    }

    override fun run(name: String) {
        appContext.registerActivityLifecycleCallbacks(KtxActivityLifecycleCallbacks())
    }
}
