/*
 * Carries the url, raw response text and cause of a failed parse.
 */
package com.bribevex.data.network

data class LHParseException(val url: String, val response: String, override val cause: Throwable) :
    Exception()
