/*
 * Builds random strings of the requested length from the 62 ASCII letters and digits, using
 * SecureRandom.
 */
package com.bribevex.module_auth.utils

import java.security.SecureRandom

object SessionUtils {
    // 定义生成的字符串中允许包含的字符
    private const val VALID_CHARS =
        "1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"

    // 方法：生成随机字母数字字符串
    fun generateRandomAlphaNumericString(length: Int): String {
        val builder = StringBuilder()
        val random = SecureRandom()
        // Each character is drawn independently and uniformly, and a length of zero or less yields
        // an empty string.
        for (i in 0 until length) {
            val index = random.nextInt(VALID_CHARS.length)
            builder.append(VALID_CHARS[index])
        }
        return builder.toString()
    }
}
