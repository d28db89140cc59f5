/*
 * Tests the varint framing in SocketUtils, and a SocketManager's receive and heartbeat path
 * against a local ServerSocket. Frames built by wrapMsg are read back with readInt32WithLen, which
 * returns a value together with the number of bytes it used. The socket test writes frames from
 * the server side and collects what handleMsg gets in a queue. It then triggers a pulse and reads
 * the raw heartbeat bytes on the server side.
 */
package com.xuhao.didi.socket

import com.xuhao.didi.core.exceptions.ReadException
import com.xuhao.didi.core.pojo.SocketData
import com.xuhao.didi.socket.data.CEmptyMsg
import com.xuhao.didi.socket.data.CPulse
import com.xuhao.didi.socket.data.SocketConstant
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SocketUtilsTest {

    /** Reads a frame the way the world server does: varint command, varint length, body. */
    private fun decode(frame: ByteArray): Pair<Int, String> {
        // readInt32WithLen returns [value, bytesConsumed], so cmd[1] is where the length varint
        // begins.
        val cmd = SocketUtils.readInt32WithLen(frame, 0)
        val len = SocketUtils.readInt32WithLen(frame, cmd[1])
        val start = cmd[1] + len[1]
        // The body must end exactly at the end of the frame, with no trailing bytes.
        assertEquals(frame.size, start + len[0])
        return cmd[0] to String(frame, start, len[0], Charsets.UTF_8)
    }

    @Test
    fun frameRoundTrip() {
        val body = "{\"locked\":true,\"name\":\"é世界\"}"
        val (cmd, text) = decode(SocketUtils.wrapMsg(SocketConstant.CMD_2003_LOCK, body))
        assertEquals(2003, cmd)
        assertEquals(body, text)
        // the command 2001 with no body, as the comments give it
        assertArrayEquals(byteArrayOf(0xD1.toByte(), 0x0F, 0), CEmptyMsg(2001).parse())
    }

    @Test
    fun varintBoundaries() {
        // Each varint grows by one byte when the value crosses 2^7, 2^14, 2^21 and 2^28; for
        // example, 128 takes two bytes.
        for ((value, size) in listOf(0 to 1, 127 to 1, 128 to 2, 16383 to 2, 16384 to 3, 2097151 to 3,
            2097152 to 4, 268435455 to 4, 268435456 to 5, Int.MAX_VALUE to 5)) {
            val frame = SocketUtils.wrapMsg(value)
            // With no body, wrapMsg adds a one-byte zero length, hence size + 1.
            assertEquals("size of $value", size + 1, frame.size)
            assertArrayEquals(intArrayOf(value, size), SocketUtils.readInt32WithLen(frame, 0))
        }
        // a body of 128 bytes takes a two-byte length
        val (_, text) = decode(SocketUtils.wrapMsg(5, "x".repeat(128)))
        assertEquals(128, text.length)
        // A null array yields [0, 0] rather than throwing.
        assertArrayEquals(intArrayOf(0, 0), SocketUtils.readInt32WithLen(null, 0))
    }

    @Test(expected = ReadException::class)
    fun fifthByteWithMoreBitIsMalformed() {
        // Every 0xFF byte has its continuation bit set; five such bytes already exceed 32 bits, so
        // decoding throws.
        SocketUtils.readInt32WithLen(byteArrayOf(-1, -1, -1, -1, -1, 0), 0)
    }

    @Test
    fun heartbeatIsFedByPingRepliesAndOtherFramesReachHandleMsg() {
        // The heartbeat decodes as command 1 with length 0.
        assertArrayEquals(byteArrayOf(1, 0), CPulse().parse())
        val received = LinkedBlockingQueue<SocketData>()
        val manager = object : SocketManager() {
            override fun socketName() = "test"
            override fun handleMsg(socketData: SocketData) {
                received.add(socketData)
            }
        }
        // Port 0 lets the OS pick a free port.
        ServerSocket(0).use { server ->
            manager.connect("127.0.0.1", server.localPort)
            server.accept().use { client ->
                client.soTimeout = 10_000
                val out = client.getOutputStream()
                // a ping reply, then a lock frame: only the lock frame reaches handleMsg
                out.write(SocketUtils.wrapMsg(SocketConstant.CMD_S_1_PING))
                out.write(SocketUtils.wrapMsg(SocketConstant.CMD_2003_LOCK, "{\"locked\":true}"))
                out.flush()
                val data = received.poll(5, TimeUnit.SECONDS)!!
                assertEquals(2003, data.cmd)
                assertEquals("{\"locked\":true}", data.body)
                // A short empty poll shows the ping frame was consumed without reaching handleMsg.
                assertEquals(null, received.poll(300, TimeUnit.MILLISECONDS))

                // the connection installed CPulse; once pulsing, the server gets 01 00
                manager.mConnManager.pulseManager.pulse()
                val beat = ByteArray(2)
                client.getInputStream().read(beat)
                assertArrayEquals(byteArrayOf(1, 0), beat)
                manager.disconnect()
            }
        }
        // Disconnecting clears the connected state.
        assertEquals(false, manager.isConnected)
    }
}
