// Replacement of the unserved link-preview library's page task: runs the page download and parse on the task manager and replies on the main thread.
package com.bribevex.me.kaelaela.opengraphview.network.tasks;

import com.bribevex.me.kaelaela.opengraphview.OGData;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * The Open Graph task of FutureTask, like ImageTask: cancelled tasks report nothing.
 */
public class OGTask extends BaseTask<OGData> {

    public OGTask(Callable<OGData> callable, OnLoadListener<OGData> listener) {
        super(callable, listener);
    }

    @Override
    protected void done() {
        super.done();
        if (isCancelled()) {
            return;
        }
        OGData data;
        try {
            data = get();
        } catch (InterruptedException | ExecutionException e) {
            onError(e);
            return;
        }
        if (data == null) {
            onError(new IOException("Open Graph data is null."));
            return;
        }
        onSuccess(data);
    }
}
