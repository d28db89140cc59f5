/*
 * Once the task finishes, passes the callable's image Bitmap to the listener on the main thread,
 * or reports an error when the callable threw or returned null; a cancelled task reports nothing.
 */
package com.bribevex.me.kaelaela.opengraphview.network.tasks;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * The Image task of FutureTask.
 */
public class ImageTask extends BaseTask<Bitmap> {

    public ImageTask(Callable<Bitmap> callable, OnLoadListener<Bitmap> listener) {
        super(callable, listener);
    }

    @Override
    protected void done() {
        super.done();

        if (isCancelled()) {
            return;
        }

        Bitmap bitmap = null;

        try {
            // get() cannot block here because the task is complete; a callable failure arrives as
            // the ExecutionException wrapper.
            bitmap = get();
        } catch (InterruptedException | ExecutionException e) {
            onError(e);
            return;
        }

        if (bitmap == null) {
            onError(new IOException("Image is null."));
            return;
        }

        onSuccess(bitmap);
    }
}
