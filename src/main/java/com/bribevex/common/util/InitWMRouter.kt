/*
 * Startup task that initializes the router with LHUriHandler as its root handler, built on the
 * application context.
 */
package com.bribevex.common.util

import com.effective.android.anchors.task.Task
import com.bribevex.common.base.appContext
import com.sankuai.waimai.router.Router

class InitWMRouter : Task(TASK_ID, false) {
    companion object {
        const val TASK_ID = "InitWMRouter"
    }

    override fun run(name: String) {
        Router.init(LHUriHandler(appContext))
    }
}
