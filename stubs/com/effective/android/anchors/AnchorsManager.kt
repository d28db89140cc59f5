// Replacement of the unserved library Anchors: runs a graph of start-up tasks in dependency order.
package com.effective.android.anchors

import android.util.Log
import com.effective.android.anchors.task.Task
import com.effective.android.anchors.task.TaskCreator
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

object AnchorsManager {
    private val executor = Executors.newCachedThreadPool { r -> Thread(r, "anchors").apply { isDaemon = true } }

    /**
     * Makes each task named in [graph] (task name -> names it depends on) with [creator] and runs it once all its
     * dependencies have finished: sync tasks on the calling thread, in dependency order, before this returns; async
     * ones on a background thread. A task that throws is logged and counts as finished. The returned latch opens
     * when every task has finished.
     */
    fun start(creator: TaskCreator, graph: Map<String, List<String>>): CountDownLatch {
        val names = LinkedHashSet<String>().apply { graph.forEach { (name, deps) -> add(name); addAll(deps) } }
        val deps = names.associateWith { graph[it].orEmpty() }
        val order = ArrayList<String>()
        val visiting = HashSet<String>()
        fun visit(name: String) {
            if (name in order) return
            check(visiting.add(name)) { "dependency cycle at $name" }
            deps.getValue(name).forEach(::visit)
            order.add(name)
        }
        names.forEach(::visit)

        val tasks = order.associateWith { creator.createTask(it) }
        val done = order.associateWith { CountDownLatch(1) }
        val all = CountDownLatch(order.size)
        fun run(name: String) {
            deps.getValue(name).forEach { done.getValue(it).await() }
            try {
                tasks.getValue(name).run(name)
            } catch (e: Exception) {
                Log.e("Anchors", "task $name failed", e)
            } finally {
                done.getValue(name).countDown()
                all.countDown()
            }
        }
        order.filter { tasks.getValue(it).isAsync }.forEach { name -> executor.execute { run(name) } }
        order.filterNot { tasks.getValue(it).isAsync }.forEach(::run)
        return all
    }
}
