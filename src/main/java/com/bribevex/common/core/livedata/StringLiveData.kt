/*
 * String LiveData whose getValue falls back to an empty string instead of null.
 */
package com.bribevex.common.core.livedata

import androidx.lifecycle.MutableLiveData

class StringLiveData : MutableLiveData<String>() {

    override fun getValue(): String {
        return super.getValue() ?: ""
    }
}
