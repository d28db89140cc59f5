package com.bribevex.common.util

import android.util.Log

/** The app's log: debug lines only in debug mode, errors always, under one tag unless given. */
object XLog {
    private var debug = false
    private var tag = "XLog"

    fun init(debug: Boolean, tag: String) {
        this.debug = debug
        this.tag = tag
    }

    fun d(msg: String?) = d(tag, msg)

    fun d(tag: String, msg: String?) {
        if (debug) Log.d(tag, msg.toString())
    }

    fun e(msg: String?) = e(tag, msg)

    fun e(tag: String, msg: String?) {
        Log.e(tag, msg.toString())
    }

    fun e(t: Throwable?) = ex(tag, null, t)

    fun ex(t: Throwable?) = ex(tag, null, t)

    fun ex(tag: String, msg: String?, t: Throwable?) {
        Log.e(tag, msg ?: t?.message ?: "", t)
    }
}
