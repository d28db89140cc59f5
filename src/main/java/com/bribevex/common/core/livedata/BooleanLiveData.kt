/*
 * Boolean LiveData whose getValue returns false instead of null while unset.
 */
package com.bribevex.common.core.livedata

import androidx.lifecycle.MutableLiveData

class BooleanLiveData : MutableLiveData<Boolean>() {

    override fun getValue(): Boolean {
        return super.getValue() ?: false
    }
}
