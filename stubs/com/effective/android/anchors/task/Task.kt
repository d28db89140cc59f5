// Replacement of the unserved library Anchors: a named start-up task; async ones run on a background thread.
package com.effective.android.anchors.task

abstract class Task(val id: String, val isAsync: Boolean = false) {
    abstract fun run(name: String)
}

/** Makes the task for a name. */
interface TaskCreator {
    fun createTask(taskName: String): Task
}
