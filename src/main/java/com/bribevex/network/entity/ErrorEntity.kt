package com.bribevex.network.entity

/**
 * What a failed request hands to the page's empty or error state: the request it came from, the
 * error code and message, and how it was loading.
 */
data class ErrorEntity(
    var requestCode: Int = 0,
    var errCode: Int = 0,
    var errorMessage: String = "",
    var isRefresh: Boolean = false,
    var loadingType: Int = 0,
    var intentData: Any? = null,
)
