/*
 * Double LiveData whose getValue returns 0.0 instead of null while unset.
 */
package com.bribevex.common.core.livedata

import androidx.lifecycle.MutableLiveData

class DoubleLiveData : MutableLiveData<Double>() {

    override fun getValue(): Double {
        return super.getValue() ?: 0.0
    }
}
