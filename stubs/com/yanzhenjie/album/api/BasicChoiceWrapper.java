// Replacement of the unserved-for-AndroidX library Album: the options common to every pick, and where its result goes.
package com.yanzhenjie.album.api;

import android.content.Context;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Filter;

@SuppressWarnings("unchecked")
public abstract class BasicChoiceWrapper<Returner extends BasicChoiceWrapper, Result, Cancel, Checked> {
    protected final Context context;
    protected boolean camera;
    protected int columnCount = 2;
    protected Filter<String> mimeTypeFilter;
    protected boolean afterFilterVisibility = true;
    protected Action<Result> result;

    protected BasicChoiceWrapper(Context context) {
        this.context = context;
    }

    public Returner camera(boolean hasCamera) {
        camera = hasCamera;
        return (Returner) this;
    }

    public Returner columnCount(int count) {
        columnCount = count;
        return (Returner) this;
    }

    /** Files whose mime type the filter returns true for are not offered. */
    public Returner filterMimeType(Filter<String> filter) {
        mimeTypeFilter = filter;
        return (Returner) this;
    }

    public Returner afterFilterVisibility(boolean visible) {
        afterFilterVisibility = visible;
        return (Returner) this;
    }

    public Returner onResult(Action<Result> action) {
        result = action;
        return (Returner) this;
    }

    public abstract void start();
}
