package com.bribevex.common.viewmodel

import androidx.lifecycle.Observer

/** The outcome of an operation: its data, or the exception it failed with. */
class Resource<T> private constructor(val value: T?, val exception: Exception?) {
    companion object {
        fun <T> forSuccess(data: T): Resource<T> = Resource(data, null)
        fun <T> forFailure(e: Exception): Resource<T> = Resource(null, e)
    }
}

/** Hands each Resource to onSuccess or onFailure. */
abstract class ResourceObserver<T> : Observer<Resource<T>> {
    override fun onChanged(value: Resource<T>) {
        val e = value.exception
        @Suppress("UNCHECKED_CAST")
        if (e != null) onFailure(e) else onSuccess(value.value as T)
    }

    abstract fun onSuccess(data: T)
    abstract fun onFailure(e: Exception)
}
