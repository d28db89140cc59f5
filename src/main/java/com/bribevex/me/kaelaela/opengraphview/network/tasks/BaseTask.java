package com.bribevex.me.kaelaela.opengraphview.network.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Base task for FutureTask.
 *
 * @param <T> Return object type. (E.g. Favicon, Thumbnail)
 */
public abstract class BaseTask<T> extends FutureTask<T> {

    private OnLoadListener<T> listener;

    /**
     * Bound to the main looper, so callbacks reach the listener on the main thread whichever
     * thread builds or completes the task.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    BaseTask(Callable<T> callable, OnLoadListener<T> listener) {
        super(callable);
        this.listener = listener;
    }

    void onSuccess(final T t) {
        // Posts rather than calls, so the listener runs later on the main thread, not on the
        // worker that finished the task.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadSuccess(t);
            }
        });
    }

    void onError(final Throwable e) {
        // Same as onSuccess. The throwable is passed through unchanged.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadError(e);
            }
        });
    }

    /**
     * Success and error reply to main thread.
     *
     * @param <T> Return object type. (E.g. Favicon, Thumbnail)
     */
    public interface OnLoadListener<T> {
        /**
         * Success load to main thread.
         *
         * @param t Return object type. (E.g. Favicon, Thumbnail)
         */
        void onLoadSuccess(T t);

        /**
         * Error load to main thread.
         *
         * @param throwable throwable.
         */
        void onLoadError(Throwable throwable);
    }

}
