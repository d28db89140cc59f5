package com.bribevex.common.ext

import com.bribevex.common.util.XLog
import com.bribevex.data.ext.toActivityTime

fun Throwable.log() = XLog.ex(this)

fun logD(msg: String) = XLog.d(msg)

fun logE(msg: String) = XLog.e(msg)

/** A past time as the lists show it: 30s, 5m, 3h, 6d, then the date. */
fun Long.toTime(): String = toActivityTime()
