/*
 * Wraps a chat message for a multi-type list adapter and adds local display state: the show-time
 * flag, failed and sending flags, and bitmaps for images being sent. itemType picks a view type
 * from the message type, and from a sub-field for tip and custom messages. Along the way it
 * rewrites msg for unsupported or robot messages. Equality and hashing follow msg alone, so
 * hasChanged is the separate check for a changed error flag.
 */
package com.bribevex.module_chat.ui.adapter

import android.graphics.Bitmap
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.toTime
import com.bribevex.common.util.XLog
import com.bribevex.data.live.CustomMsg
import com.bribevex.data.live.RtmMsg
import com.bribevex.data.live.RtmType
import com.bribevex.data.live.STLType
import com.bribevex.data.live.TipMsg
import com.bribevex.data.live.TxtMsg
import com.bribevex.module_chat.R
import java.lang.ref.WeakReference

/**
 * 消息的一些不好处理的东西我们放这里
 *
 * 本地的操作，比如是否展示时间，是否发送失败，是否有发送图片的缩略图
 */
class MsgItem(var msg: RtmMsg) : MultiItemEntity {

    /** 是否需要显示时间 */
    var showTime = false
    val time: String?
        get() {
            // Reading time also sets showTime, so any binder that formats the time marks the item
            // as showing it.
            showTime = true
            return msg.tm?.toTime()
        }

    /** 是否发送失败 */
    var error = false
    /** 是否是发出状态 */
    var sending = false

    var thumbNail: Bitmap? = null

    /**
     * Held weakly, so the bitmap can be collected and get() may return null.
     */
    var image: WeakReference<Bitmap>? = null

    /**
     * 是否是自己发出消息
     */
    val isSelf: Boolean
        get() = msg.from?.isSelf() ?: false

    /**
     * Reading this has side effects. Unknown tip styles and unknown message types become a TxtMsg
     * holding the invalid-message string. Robot custom messages move data.robot into fr and
     * data.txt into msg. Each of these cases renders as type 0.
     */
    override val itemType: Int get() = run {
        when (msg.tp) {
            RtmType.txt -> 0
            RtmType.img -> 1
            RtmType.tip -> {
                when ((msg.msg as? TipMsg)?.stl) {
                    STLType.plain -> 2
                    STLType.notice -> 3
                    STLType.voice -> 5
                    else -> {
                        msg.msg = TxtMsg(getStringExt(R.string.chat_invalid_msg), null)
                        0
                    }
                }
            }
            RtmType.emoji -> {
                4
            }
            RtmType.custom -> {
                when ((msg.msg as? CustomMsg)?.t) {
                    "dynamic" -> 6
                    "robot" -> {
                        val data = (msg.msg as? CustomMsg)?.data
                        msg.fr = data?.robot
                        msg.msg = data?.txt
                        0
                    }
                    "sharevoice" -> 7
                    else -> 0
                }
            }
            else -> {
                msg.msg = TxtMsg(getStringExt(R.string.chat_invalid_msg), null)
                XLog.e("error tp: $msg")
                0
            }
        }
    }

    /**
     * Two items are equal when their messages are equal, whatever their error, sending or bitmap
     * state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (javaClass != other?.javaClass)
            return false
        other as MsgItem
        return msg == other.msg
    }

    override fun hashCode(): Int {
        return msg.hashCode()
    }

    fun hasChanged(item: MsgItem): Boolean {
        return error != item.error
    }
}
