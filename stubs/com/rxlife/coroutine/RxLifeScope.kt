// Replacement of the unserved library rxlife-coroutine: launches on the main thread in a lifecycle-bound scope, with start, error and finally callbacks.
package com.rxlife.coroutine

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class RxLifeScope(private val scope: CoroutineScope) {

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = launch(block, null)

    /**
     * Runs [onStart], then [block]; a failure of the block (or of a child it launched) goes to [onError]
     * (logged when there is none) instead of the scope. [onFinally] runs after success, failure and cancellation.
     */
    fun launch(
        block: suspend CoroutineScope.() -> Unit,
        onError: ((Throwable) -> Unit)?,
        onStart: (() -> Unit)? = null,
        onFinally: (() -> Unit)? = null
    ): Job = scope.launch(Dispatchers.Main.immediate) {
        try {
            onStart?.invoke()
            coroutineScope { block() }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            if (onError != null) onError(e) else Log.e("RxLifeScope", "launch failed", e)
        } finally {
            onFinally?.invoke()
        }
    }
}
