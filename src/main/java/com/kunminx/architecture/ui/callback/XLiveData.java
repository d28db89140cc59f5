/*
 * Extends MutableLiveData without adding or overriding anything, so it behaves identically.
 */
package com.kunminx.architecture.ui.callback;

import androidx.lifecycle.MutableLiveData;

public class XLiveData<T> extends MutableLiveData<T> {

}
