package com.bribevex.common.util.string

import java.security.MessageDigest
import java.util.UUID

object StringUtil {
    /** A random UUID of 32 hex digits, without dashes. */
    fun get32UUID(): String = UUID.randomUUID().toString().replace("-", "")

    /** The MD5 of s (UTF-8), in lower-case hex. */
    fun makeMd5(s: String): String =
        MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
}
