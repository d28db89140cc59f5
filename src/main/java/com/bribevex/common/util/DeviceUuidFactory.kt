package com.bribevex.common.util

import android.content.Context
import java.util.UUID

/** The id of this install that the server knows the device by: made once, then kept. */
object DeviceUuidFactory {
    private var mid: String? = null

    fun getMid(context: Context): String {
        mid?.let { return it }
        val prefs = context.getSharedPreferences("device_uuid", Context.MODE_PRIVATE)
        val id = prefs.getString("mid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("mid", it).apply()
        }
        mid = id
        return id
    }
}
