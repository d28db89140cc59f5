/*
 * Frames socket messages as a varint command, then a varint byte length, then the UTF-8 body; a
 * map body is sent as JSON. Values are written seven bits per byte, low bits first, with the high
 * bit marking that more bytes follow. readInt32WithLen reads one such varint from a given offset.
 */
package com.xuhao.didi.socket

import com.xuhao.didi.core.exceptions.ReadException
import org.json.JSONObject
import java.nio.ByteBuffer

object SocketUtils {
    fun wrapMsg(cmd: Int, map: Map<*, *>): ByteArray =wrapMsg(cmd, JSONObject(map).toString())
    fun wrapMsg(cmd: Int, str: String? = null): ByteArray {
        val body = str?.toByteArray(Charsets.UTF_8)
        val len = 0 + (body?.size ?: 0)
        // The buffer is sized exactly, so array() is the whole frame; command 2001 with body "{}"
        // takes 2 + 1 + 2 = 5 bytes.
        val buffer = ByteBuffer.allocate(computeRawVarInt32Size(cmd) + computeRawVarInt32Size(len) + len)
        writeRawVarInt32(buffer, cmd)
        writeRawVarInt32(buffer, len)
        body?.let { buffer.put(body) }
        return buffer.array()
    }
    private fun writeRawVarInt32(out: ByteBuffer, value: Int) {
        var value = value
        while (true) {
            // For 2001, the low seven bits (81) go out as 0xD1, then 2001 ushr 7 = 15 goes out as
            // 0x0F. Because of ushr, a negative value takes five bytes.
            if (value and 0x7F.inv() == 0) {
                out.put(value.toByte())
                return
            } else {
                out.put(((value and 0x7F) or 0x80).toByte())
                value = value ushr 7
            }
        }
    }

    /**
     * Returns [value, bytes consumed]; null or empty data gives [0, 0]. For the bytes D1 0F this
     * is [2001, 2].
     */
    fun readInt32WithLen(data: ByteArray?, pointer: Int): IntArray {
        if (data == null || data.isEmpty()) {
            return IntArray(2)
        }

        val len = 5
        var position = 0
        var value = 0
        for (bitPosition in 0 until len) {
            position = bitPosition
            val next = pointer + bitPosition
            if (next >= data.size) {
                throw ReadException("truncated varint.")
            }
            val b = ByteArray(1)
            b[0] = data[next]
            // A negative byte has its continuation bit set. A fifth byte with that bit set is
            // rejected.
            if (b[0] < 0) {
                if (bitPosition == 4) {
                    throw ReadException("malformed varint.")
                }

                value = value or ((b[0].toInt() and 0x7f) shl 7 * bitPosition)
            } else {
                // Final byte
                value = value or (b[0].toInt() shl 7 * bitPosition)
                break
            }
        }
        return intArrayOf(value, position + 1)

    }

    private fun computeRawVarInt32Size(value: Int): Int {
        if (value and 0x7f.inv() == 0) return 1
        if (value and 0x3fff.inv() == 0) return 2
        if (value and 0x1fffff.inv() == 0) return 3
        return if (value and 0x0fffffff.inv() == 0) 4 else 5
    }
}
