/*
 * Shared string codes naming empty, error and success results.
 */
package com.bribevex.data.network

object NetConstant {
    const val EMPTY_CODE = "99999"
    const val ERROR_CODE = "10000"
    const val SUCCESS_CODE = ""
}
