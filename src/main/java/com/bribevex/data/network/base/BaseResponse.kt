/*
 * Open response base holding a code, a description and a string header map, all defaulting to
 * empty.
 */
package com.bribevex.data.network.base

open class BaseResponse(
    var code: String = "",
    var desc: String = "",
    var header: Map<String, String> = mapOf()
)
