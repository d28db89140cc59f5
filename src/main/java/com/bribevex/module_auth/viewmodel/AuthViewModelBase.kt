/*
 * Subclasses post each step's Resource through setResult, which writes the private
 * MutableLiveData, while views observe only the read-only operation.
 */
package com.bribevex.module_auth.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseAuth
import com.bribevex.common.viewmodel.Resource

/**
 * A sign-in step with the sign-in service: its outcome is published on [operation].
 */
open class AuthViewModelBase<T>(application: Application) : AndroidViewModel(application) {
    private val _operation = MutableLiveData<Resource<T>>()
    val operation: LiveData<Resource<T>> = _operation

    /**
     * FirebaseAuth.getInstance() is called on each access rather than cached.
     */
    protected val auth: FirebaseAuth get() = FirebaseAuth.getInstance()

    protected fun setResult(result: Resource<T>) {
        // LiveData's setValue must run on the main thread, so a caller on another thread has to
        // switch first.
        _operation.value = result
    }
}
