// Replacement of the unserved-for-AndroidX library Album: a test that leaves a file out of the choice when it returns true.
package com.yanzhenjie.album;

public interface Filter<T> {
    boolean filter(T attributes);
}
