/*
 * Formats a second count as a clock time and a timestamp as a date.
 */
package com.bribevex.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {
    /**
     * Treats time as seconds and wraps hours at 24, so 90061 gives 01:01:01, one day past
     * 01:01:01.
     */
    fun to24Time(time: Long): String {
        val sec = time % 60L
        val min = (time / 60L) % 60L
        val hour = (time / 3600L) % 24L
        return "${if (hour < 10L) "0$hour" else hour.toString()}:" +
                "${if (min < 10L) "0$min" else min.toString()}:" +
                if (sec < 10L) "0$sec" else sec.toString()
    }

    fun getBirthFormat(ts: Long?): String {
        ts ?: return ""
        // Reads ts as epoch milliseconds and uses the device's default locale and time zone.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dateFormat.format(Date(ts))
    }
}
