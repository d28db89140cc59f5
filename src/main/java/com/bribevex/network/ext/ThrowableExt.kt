package com.bribevex.network.ext

import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import rxhttp.wrapper.exception.HttpStatusCodeException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The HTTP status of a refused request, -1 for any other failure.
 */
val Throwable.code: Int
    get() = if (this is HttpStatusCodeException) statusCode else -1

/**
 * The text to show for a failure: the server's desc of a refused request (its body is
 * {"code","desc"}), else a line naming the kind of failure.
 */
val Throwable.msg: String?
    get() = when (this) {
        is HttpStatusCodeException -> try {
            JsonParser.parseString(result).asJsonObject.get("desc")?.takeIf { !it.isJsonNull }?.asString
        } catch (e: Exception) {
            null
        } ?: "Request failed ($statusCode)"
        is UnknownHostException, is ConnectException -> "Network unavailable, please check your connection"
        is SocketTimeoutException -> "Connection timed out"
        is JsonSyntaxException -> "Data parsing failed"
        else -> cause?.msg ?: message
    }
