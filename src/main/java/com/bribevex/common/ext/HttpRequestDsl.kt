package com.bribevex.common.ext

import kotlinx.coroutines.CoroutineScope

/**
 * What rxHttpRequest runs and how it reports: loadingType 0 shows nothing, 1 the loading dialog,
 * 2 the page states.
 */
class HttpRequestDsl {
    var onRequest: suspend CoroutineScope.() -> Unit = {}
    var onError: ((Throwable) -> Unit)? = null
    var loadingType: Int = 0
    var loadingMessage: String = ""
    var requestCode: Int = 0
    var isRefreshRequest: Boolean = false
    var intentData: Any? = null
}
