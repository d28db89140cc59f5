package com.bribevex.common.util

import java.net.URLEncoder

/** This text as it may stand in a request header or query: URL-encoded UTF-8. */
fun String?.encode(): String = URLEncoder.encode(this ?: "", "UTF-8")
