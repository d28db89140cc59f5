/*
 * An OkHttp interceptor that wraps chain.proceed with log lines: one before sending, and one after
 * the response arrives or the call fails.
 */
package com.bribevex.network.interception

import com.bribevex.network.interception.logging.util.LogUtils
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Logs each request (method, url, body) and its response (status, time, body) through LogUtils.
 */
class LogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The request body is copied into a fresh Buffer to read it as UTF-8 text. A request with
        // no body logs no body line.
        val body = request.body?.let { b -> Buffer().also { b.writeTo(it) }.readUtf8() }
        LogUtils.d("--> ${request.method} ${request.url}${body?.let { "\n$it" } ?: ""}")
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            // A failure is logged and then rethrown unchanged.
            LogUtils.d("<-- HTTP FAILED ${request.url}: $e")
            throw e
        }
        // Nanoseconds are turned into milliseconds by integer division, which truncates: 2,999,999
        // ns logs as 2ms.
        val ms = (System.nanoTime() - start) / 1_000_000
        // peekBody copies at most 1 MiB of the body, so the caller can still read the response it
        // is given.
        LogUtils.d("<-- ${response.code} ${request.url} (${ms}ms)\n${response.peekBody(1024 * 1024).string()}")
        return response
    }
}
