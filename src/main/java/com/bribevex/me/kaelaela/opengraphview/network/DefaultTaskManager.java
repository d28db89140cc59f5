/*
 * Runs BaseTask jobs on a shared thread pool behind a lazily built single instance, and keeps the
 * last submitted task so that cancelTask can cancel it.
 */
package com.bribevex.me.kaelaela.opengraphview.network;

import com.bribevex.me.kaelaela.opengraphview.network.tasks.BaseTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Background task manager.
 */
public class DefaultTaskManager {

    private static DefaultTaskManager manager = null;

    private ExecutorService executor;

    private BaseTask currentTask;

    private DefaultTaskManager() {
        // Core size is at least 4, e.g. 4 on a 2-core device; the SynchronousQueue holds no tasks,
        // so each one goes straight to an idle or new thread.
        executor = new ThreadPoolExecutor(Math.max(Runtime.getRuntime().availableProcessors(), 4), Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS, new SynchronousQueue<>());
    }

    public static DefaultTaskManager getInstance() {
        if (manager == null) {
            manager = new DefaultTaskManager();
        }
        return manager;
    }

    public void setExecutor(ExecutorService executor) {
        this.executor.shutdown();
        this.executor = executor;
    }

    public void execute(BaseTask task) {
        this.currentTask = task;
        this.executor.execute(task);
    }

    public void cancelTask() {
        if (currentTask != null && !currentTask.isCancelled() && !currentTask.isDone()) {
            // Only the latest task is tracked; false means a callable that is already running is
            // not interrupted.
            currentTask.cancel(false);
        }
    }
}
