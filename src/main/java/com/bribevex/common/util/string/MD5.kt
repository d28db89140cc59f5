/*
 * Hashes a file's bytes with MD5, reading 8 KB blocks so a large file never has to fit in memory.
 */
package com.bribevex.common.util.string

import java.io.File
import java.security.MessageDigest

object MD5 {
    /** The MD5 of the file at path, in lower-case hex. */
    fun getStreamMD5(path: String): String {
        val digest = MessageDigest.getInstance("MD5")
        File(path).inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        // %02x keeps each byte's leading zero, so the result is always 32 hex digits; byte -1
        // becomes ff.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
