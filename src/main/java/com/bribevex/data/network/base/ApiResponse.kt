/*
 * Generic response envelope pairing a typed payload with code and description strings.
 */
package com.bribevex.data.network.base

data class ApiResponse<T>(
    var data: T,
    var code: String = "",
    var desc: String = ""
)
