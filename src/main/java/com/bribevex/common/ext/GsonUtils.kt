/*
 * Shares one Gson instance; toJson turns any value, null included, into JSON.
 */
package com.bribevex.common.ext

import com.google.gson.Gson

object GsonUtils {
    val gson = Gson()

    fun toJson(any: Any?): String = gson.toJson(any)
}
