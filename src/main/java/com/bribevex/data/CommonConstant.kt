/*
 * Holds app-wide constants and small helpers that turn a credit level or a count of consecutive
 * login days into display text or an icon resource. The helpers depend only on their argument and
 * share no state, so they can be called in any order.
 */
package com.bribevex.data

import okhttp3.internal.immutableListOf

object CommonConstant {
    const val TAG = "LiveHouse"//log TAG
    const val KEY = "YOUR_KEY_HERE"
    const val CLIENT = "android"

    const val FONT_FILE = "FONT_FILE.txt"

    /**
     * Every color is written as a Long hex literal and narrowed with toInt(), so a value whose top
     * byte is FF becomes a negative Int. The first six arrays hold two colors each and the last
     * holds seven.
     */
    val FONT_BG_COLORS = immutableListOf(
        intArrayOf(0xFF262626.toInt(), 0xFF262626.toInt()), intArrayOf(0xFFC50BB8.toInt(), 0xFFFF7512.toInt()), intArrayOf(0xFFAE17D6.toInt(), 0xFF009CFC.toInt()),
        intArrayOf(0xFF00B503.toInt(), 0xFF00C1DA.toInt()), intArrayOf(0xFFEE4046.toInt(), 0xFFFDAF23.toInt()), intArrayOf(0xFFFF4C19.toInt(), 0xFF1945FD.toInt()),
        intArrayOf(0xFFE02020.toInt(), 0xFFFA6400.toInt(), 0xFFFFC33A.toInt(), 0xFF38BE53.toInt(), 0xFF0091FF.toInt(), 0xFF6236FF.toInt(), 0xFFB620E0.toInt()))

    const val CHARS_LOW_CASE = "abcdefghijklmnopqrstuvwxyz"
    const val CHARS_UPPER_CASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"

    fun isDebug(): Boolean {
        // Compares two different literals, so it always returns false.
        return "product" == "debug"
    }

    fun getLevelBadgeContent(level: Long?): String {
        // The level is put into the text through a string template, so a null level is shown as
        // the word null.
        return "\uD83C\uDF8AYou are now in credit level $level! " +
            "\uD83C\uDFC6The credit badge consists of star, moon and sun, which represents your credit score level in Livehouse. " +
            "\uD83E\uDD29As your level goes up, you will get more stars\uD83C\uDF1F in the badge. Once you collect certain stars\u2728," +
            " the stars will automatically evolve into a moon\uD83C\uDF1B, and moons will evovle into a sun\uD83C\uDF1E. " +
            "The higher level you get, the more suns you will get! " +
            "\uD83D\uDC83Try to make more friends and improve your credit level!"
    }

    fun getLoginDaysContent(days: Long?): String {
        // Only exactly 1 gets the singular form; 0 reads as "0 days" and null reads as "null
        // days".
        val daysText = if (days == 1L) {
            "1 day"
        } else {
            "$days days"
        }
        return "- You have continuously logged in for $daysText. The badge will be upgraded when you continuously logged in for 3 days, 7 days, 30 days and more. Keep it up to get a new badge!"
    }

    fun getLoginDaysIconM(days: Long?): Int? {
        // The branches are checked from top to bottom. For example, 5 falls in 4..7, while 23
        // matches no range and goes to the else branch.
        return when (days) {
            null -> null
            in (0..3L) -> R.mipmap.icon_login_1_m
            in (4..7L) -> R.mipmap.icon_login_7_m
            in (8..22L) -> R.mipmap.icon_login_22_m
            else -> R.mipmap.icon_login_30_m
        }
    }
}
