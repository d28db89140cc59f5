// Replacement of the unserved library LoadSir: the handle on one wrapped view, switching it between content and state views.
package com.kingja.loadsir.core;

import android.os.Looper;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

public class LoadService<T> {
    private final LoadLayout loadLayout;

    LoadService(LoadLayout loadLayout) {
        this.loadLayout = loadLayout;
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }

    /** Shows the state of that class (from any thread; the switch happens on the main thread). */
    public void showCallback(Class<? extends Callback> callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadLayout.show(callback);
        } else {
            loadLayout.post(() -> loadLayout.show(callback));
        }
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }
}
