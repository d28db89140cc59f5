/*
 * Round-trips RtmMsg through Gson to check the shape of chat messages: a type, the sender as a
 * JSON tree in fr, the payload as a tree in co, and a quoted message in re. The command test nests
 * a Cmd inside co and reads its ext fields back out. The text test reads the typed payload through
 * msg and the quoted sender and text through reply, both before and after serialisation.
 */
package com.bribevex.data.live

import com.bribevex.data.network.response.UserBriefSO
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RtmMsgTest {
    private val gson = Gson()
    private val sender = UserBriefSO(id = 42, username = "bob", firstName = "Bob")

    @Test
    fun commandMessageRoundTrip() {
        // as RtmChannelHandler.sendCmd builds it, and as a receiver parses it
        val sent = RtmMsg(tp = RtmType.cmd, fr = gson.toJsonTree(sender)).apply {
            // co is set after construction here, while the text test passes it to the constructor;
            // giving Cmd::class.java fixes the type Gson serialises the wrapped command as.
            co = gson.toJsonTree(Cmd.wrap(Cmd.RTM_CMD_GROUP_SHARE, "g-1", -1, "join us", "https://x/g-1"), Cmd::class.java)
        }
        val got = gson.fromJson(gson.toJson(sent), RtmMsg::class.java)
        // Equality after the round trip requires the fr and co trees to survive serialisation
        // unchanged.
        assertEquals(sent, got)
        assertEquals(42L, got.from?.id)
        // fromId must agree with from.id, both taken from the sender tree in fr.
        assertEquals(42L, got.fromId)
        val cmd = gson.fromJson(got.co, Cmd::class.java)
        assertEquals(Cmd.RTM_CMD_GROUP_SHARE, cmd.t)
        assertEquals("g-1", cmd.ext?.to?.asString)
        assertEquals(-1, cmd.ext?.pos)
        assertEquals("join us", cmd.ext?.re)
        assertEquals("https://x/g-1", cmd.ext?.sco)
        // A message with no payload still gives a short form, here the bracketed tag for a tip.
        assertEquals("[tip]", RtmMsg(tp = RtmType.tip).getMsgShort())
    }

    @Test
    fun textMessagePayloadAndReply() {
        val quoted = RtmMsg(tp = RtmType.txt, fr = gson.toJsonTree(sender), co = gson.toJsonTree(TxtMsg("hello")))
        val msg = RtmMsg(tp = RtmType.txt, co = gson.toJsonTree(TxtMsg("hi there")), re = quoted)
        assertEquals("hi there", (msg.msg as TxtMsg).txt)
        // reply joins the quoted sender's first name and the quoted text with a colon and no
        // space.
        assertEquals("Bob:hello", msg.reply)

        // a stored message carries its payload as a map after Gson; reading it gives the typed payload again
        val stored = gson.fromJson(gson.toJson(msg), RtmMsg::class.java)
        // After the round trip, msg still yields a TxtMsg.
        assertTrue(stored.msg is TxtMsg)
        assertEquals("hi there", stored.getMsgShort())
        // Same type and same payload are not enough for equality: the copy without re differs.
        assertNotEquals(msg, RtmMsg(tp = RtmType.txt, co = msg.co))
    }
}
