/*
 * Int LiveData whose getValue returns 0 instead of null while unset.
 */
package com.bribevex.common.core.livedata

import androidx.lifecycle.MutableLiveData

class IntLiveData : MutableLiveData<Int>() {

    override fun getValue(): Int {
        return super.getValue() ?: 0
    }
}
