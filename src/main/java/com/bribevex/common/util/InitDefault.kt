/*
 * Task with an empty run body; it only provides the "Default" task id.
 */
package com.bribevex.common.util

import com.effective.android.anchors.task.Task

class InitDefault : Task(TASK_ID, true) {
    companion object {
        const val TASK_ID = "Default"
    }

    override fun run(name: String) {

    }
}
