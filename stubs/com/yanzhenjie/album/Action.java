// Replacement of the unserved-for-AndroidX library Album: a result handler.
package com.yanzhenjie.album;

public interface Action<T> {
    void onAction(T result);
}
