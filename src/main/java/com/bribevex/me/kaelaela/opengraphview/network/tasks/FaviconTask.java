/*
 * Turns the finished callable's favicon Bitmap into one listener callback: an exception or a null
 * result goes to onError, any other Bitmap to onSuccess, both posted to the main thread by
 * BaseTask.
 */
package com.bribevex.me.kaelaela.opengraphview.network.tasks;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * The Favicon task of FutureTask.
 */
public class FaviconTask extends BaseTask<Bitmap> {

    public FaviconTask(Callable<Bitmap> callable, OnLoadListener<Bitmap> listener) {
        super(callable, listener);
    }

    @Override
    protected void done() {
        super.done();

        // done() also runs after a cancel; returning here means no callback fires.
        if (isCancelled()) {
            return;
        }

        Bitmap bitmap = null;

        try {
            bitmap = get();
        } catch (InterruptedException | ExecutionException e) {
            onError(e);
            return;
        }

        if (bitmap == null) {
            onError(new IOException("Favicon is null."));
            return;
        }

        onSuccess(bitmap);
    }
}
