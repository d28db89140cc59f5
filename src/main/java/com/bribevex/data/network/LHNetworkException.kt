/*
 * Wraps a failure on a request path as an IOException, keeping the cause.
 */
package com.bribevex.data.network

import java.io.IOException

data class LHNetworkException(
    val path: String,
    override val cause: Throwable,
) : IOException()
