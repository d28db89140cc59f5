// Replacement of MMKV (served only with native code): the same calls, stored in Android SharedPreferences, one file per id.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) : SharedPreferences by prefs {

    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    fun encode(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()

    fun encode(key: String, value: Int): Boolean = prefs.edit().putInt(key, value).commit()

    fun decodeString(key: String): String? = prefs.getString(key, null)

    fun containsKey(key: String): Boolean = prefs.contains(key)

    companion object {
        private var context: Context? = null

        /** Takes the running Application from the framework for its SharedPreferences; returns [rootDir]. */
        @JvmStatic
        fun initialize(rootDir: String): String {
            val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
            context = app
            return rootDir
        }

        @JvmStatic
        fun mmkvWithID(mmapID: String): MMKV {
            val context = checkNotNull(context) { "You should Call MMKV.initialize() first." }
            return MMKV(context.getSharedPreferences("mmkv_$mmapID", Context.MODE_PRIVATE))
        }
    }
}
