/*
 * Maps a task name to a new task instance for the startup graph. Any name not listed, including a
 * misspelled one, yields InitDefault instead of failing.
 */
package com.bribevex.common.util

import com.effective.android.anchors.task.Task
import com.effective.android.anchors.task.TaskCreator

object MyTaskCreator : TaskCreator{
    override fun createTask(taskName: String): Task {
        return when (taskName) {
            InitUtils.TASK_ID -> InitUtils()
            InitWMRouter.TASK_ID -> InitWMRouter()
            "InitNetWork" -> InitNetWork()
            "InitComm" -> InitComm()
            "InitAppLifecycle" -> InitAppLifecycle()
            "google" -> InitGoogle()
            else -> InitDefault()
        }
    }
}
