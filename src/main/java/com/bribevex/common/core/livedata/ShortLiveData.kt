/*
 * Short LiveData whose getValue returns 0 instead of null while unset.
 */
package com.bribevex.common.core.livedata

import androidx.lifecycle.MutableLiveData

class ShortLiveData : MutableLiveData<Short>() {

    override fun getValue(): Short {
        return super.getValue() ?: 0
    }
}
