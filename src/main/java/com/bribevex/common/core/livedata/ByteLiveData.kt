/*
 * Byte LiveData whose getValue returns 0 instead of null while unset.
 */
package com.bribevex.common.core.livedata

import androidx.lifecycle.MutableLiveData

class ByteLiveData : MutableLiveData<Byte>() {

    override fun getValue(): Byte {
        return super.getValue() ?: 0
    }
}
