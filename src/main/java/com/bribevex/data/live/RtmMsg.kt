/*
 * A chat message envelope whose sender (fr) and content (co) stay as raw JSON until read. They are
 * decoded on demand with Gson, and the payload class is chosen by tp. The from, msg and reply
 * getters cache their result in the backing field, so each decode normally runs once. The reply
 * getter formats the quoted message re through its msgToReply. Equality and hashing depend on id
 * alone.
 */
package com.bribevex.data.live

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.internal.LinkedTreeMap
import com.bribevex.data.network.response.UserBriefSO
import java.util.UUID

/**
 * By default id is a random UUID with hyphens removed (32 hex characters), tp is txt, st is ch and
 * tm is the creation time in milliseconds.
 */
data class RtmMsg(
        val id: String? = UUID.randomUUID().toString().replace("-", ""),
        var tp: RtmType? = RtmType.txt,
        val st: ChatType? = ChatType.ch,
        var tm: Long? = System.currentTimeMillis(),
        var fr: JsonElement? = null,
        val to: String? = null,
        var co: JsonElement? = null,
        var re: RtmMsg? = null) {
    var cmd: Cmd? = null

    // Sender parsed lazily from fr; not serialized.
    @Transient
    var from: UserBriefSO? = null
        get() {
            // If the parse fails, the field is reset to null, so the next read tries to parse fr
            // again.
            if (field == null && fr != null) {
                try {
                    field = Gson().fromJson(fr, UserBriefSO::class.java)
                } catch (e: Exception) {
                    field = null
                }
            }
            return field
        }

    /**
     * An explicitly set value wins; otherwise the id of the parsed sender is used.
     */
    var fromId: Long? = null
        get() = field ?: from?.id

    // Payload parsed lazily from co according to tp.
    var msg: Any? = null
        get() {

            // A LinkedTreeMap is what Gson puts in an Any-typed field, so such a value is decoded
            // again into the typed payload for tp.
            if ((field == null || field is LinkedTreeMap<*, *>) && co != null) {
                val gson = Gson()
                field = when (tp) {
                    RtmType.txt -> gson.fromJson(co, TxtMsg::class.java)
                    RtmType.img -> gson.fromJson(co, ImgMsg::class.java)
                    RtmType.emoji -> gson.fromJson(co, EmojiMsg::class.java)
                    RtmType.tip -> gson.fromJson(co, TipMsg::class.java)
                    // Only custom payloads swallow parse errors; cmd or a null tp give null.
                    RtmType.custom -> try {
                        gson.fromJson(co, CustomMsg::class.java)
                    } catch (e: Exception) {
                        null
                    }

                    else -> null
                }
            }
            return field
        }

    var reply: String? = null
        get() {
            // There is no reply without a quoted message. The text is cached after the first
            // build, so later edits to re are not reflected.
            val re = re ?: return null
            if (field == null) {
                field = re.msgToReply()
            }
            return field
        }

    /**
     * A txt message "hi" from Ann yields "Ann:hi". Tip or custom types yield "Ann:". A null sender
     * gives the prefix "null".
     */
    fun msgToReply(): String {
        val s = when (tp) {
            RtmType.txt -> {
                val m = Gson().fromJson(co, TxtMsg::class.java)
                m.txt
            }
            RtmType.img -> "[image]"
            RtmType.emoji -> "[emoji]"
            else -> ""
        }
        return "${from?.getDisplayName()}:$s"
    }

    /**
     * Gives a one-line preview: the full text for txt, and a bracketed label for the other types.
     */
    fun getMsgShort(): String {
        return when (tp) {
            RtmType.txt -> {
                Gson().fromJson(co, TxtMsg::class.java).txt ?: ""
            }
            RtmType.img -> "[image]"
            RtmType.emoji -> "[emoji]"
            RtmType.tip -> "[tip]"
            RtmType.custom -> "[post message]"
            else -> "unknow"
        }
    }

    /**
     * st, re and the lazy fields are left out.
     */
    override fun toString(): String {
        return "RtmMsg(id=$id, tp=$tp, tm=$tm, fr=$fr, to=$to, co=$co )"
    }

    /**
     * Two messages are equal whenever their ids match, including when both ids are null; hashCode
     * follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RtmMsg) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode() = id?.hashCode() ?: 0

}
