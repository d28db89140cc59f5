/*
 * Float LiveData seeded with the constructor value (default 0) and always read back as non-null.
 */
package com.bribevex.common.core.livedata

import androidx.lifecycle.MutableLiveData

class FloatLiveData(value: Float = 0f) : MutableLiveData<Float>(value) {

    override fun getValue(): Float {
        return super.getValue()!!
    }
}
