// Replacement of the unserved library LoadSir: the process-wide set of page states and the default one, built once and used to wrap views.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {
    private static volatile LoadSir defaultInstance;
    private final List<Callback> callbacks;
    private final Class<? extends Callback> defaultCallback;

    private LoadSir(Builder builder) {
        callbacks = new ArrayList<>(builder.callbacks);
        defaultCallback = builder.defaultCallback;
    }

    public static LoadSir getDefault() {
        if (defaultInstance == null) {
            synchronized (LoadSir.class) {
                if (defaultInstance == null) defaultInstance = new Builder().build();
            }
        }
        return defaultInstance;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /**
     * Puts a LoadLayout where the target view stands in its parent (same index and layout params), with the target as
     * its content, and shows the default state.
     */
    public LoadService<?> register(Object target, Callback.OnReloadListener onReloadListener) {
        if (!(target instanceof View)) throw new IllegalArgumentException("LoadSir registers views only: " + target);
        View content = (View) target;
        LoadLayout layout = new LoadLayout(content.getContext(), content, callbacks, onReloadListener);
        ViewGroup parent = (ViewGroup) content.getParent();
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            parent.removeViewAt(index);
            layout.addContent();
            parent.addView(layout, index, params);
        } else {
            layout.addContent();
            if (params != null) layout.setLayoutParams(params);
        }
        LoadService<Object> service = new LoadService<>(layout);
        service.showCallback(defaultCallback != null ? defaultCallback : SuccessCallback.class);
        return service;
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> callback) {
            defaultCallback = callback;
            return this;
        }

        /** Makes this the set that getDefault() hands out. */
        public void commit() {
            defaultInstance = build();
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
