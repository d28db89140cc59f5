// Replacement of the unserved library LoadSir: the frame that holds a registered view and the state views inflated for it.
package com.kingja.loadsir.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ViewConstructor")
public class LoadLayout extends FrameLayout {
    private final View content;
    private final List<Callback> callbacks;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, View> stateViews = new HashMap<>();
    private Class<? extends Callback> current;

    LoadLayout(Context context, View content, List<Callback> callbacks, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.content = content;
        this.callbacks = callbacks;
        this.onReloadListener = onReloadListener;
    }

    void addContent() {
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void show(Class<? extends Callback> state) {
        View shown = state == SuccessCallback.class ? content : stateView(state);
        content.setVisibility(shown == content ? VISIBLE : GONE);
        for (View v : stateViews.values()) v.setVisibility(v == shown ? VISIBLE : GONE);
        current = state;
    }

    public Class<? extends Callback> getCurrentCallback() {
        return current;
    }

    /** The state's view, inflated on first use from its callback's layout; a tap on it asks for a reload. */
    private View stateView(Class<? extends Callback> state) {
        View view = stateViews.get(state);
        if (view != null) return view;
        Callback callback = null;
        for (Callback c : callbacks) if (c.getClass() == state) callback = c;
        if (callback == null) throw new IllegalArgumentException("No LoadSir callback added for " + state.getName());
        view = LayoutInflater.from(getContext()).inflate(callback.onCreateView(), this, false);
        // Every tap here goes straight to the reload listener. In LoadSir, a callback's
        // onReloadEvent returning true would consume the tap first.
        view.setOnClickListener(v -> {
            if (onReloadListener != null) onReloadListener.onReload(v);
        });
        addView(view);
        stateViews.put(state, view);
        return view;
    }
}
