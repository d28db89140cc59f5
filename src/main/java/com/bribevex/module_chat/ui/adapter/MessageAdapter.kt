package com.bribevex.module_chat.ui.adapter

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.loadIcon
import com.bribevex.data.live.CustomMsg
import com.bribevex.data.live.EmojiMsg
import com.bribevex.data.live.ImgMsg
import com.bribevex.data.live.RtmMsg
import com.bribevex.data.live.RtmType
import com.bribevex.data.live.TipMsg
import com.bribevex.data.live.TxtMsg
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_chat.R

/**
 * The message list of group and private chats. View types follow MsgItem.getItemType: 0 text,
 * 1 image and 4 emoji share the bubble row, 2 plain tip, 3 notice and 5 voice tip are centred
 * text rows, 6 a shared post, 7 a shared voice room.
 */
class MessageAdapter : BaseMultiItemQuickAdapter<MsgItem, BaseViewHolder>() {

    init {
        addItemType(0, R.layout.chat_item_msg)
        addItemType(1, R.layout.chat_item_msg)
        addItemType(4, R.layout.chat_item_msg)
        addItemType(2, R.layout.chat_item_msg_plain)
        addItemType(3, R.layout.chat_item_msg_notice)
        addItemType(5, R.layout.chat_item_msg_notice)
        addItemType(6, R.layout.chat_item_post)
        addItemType(7, R.layout.chat_item_msg_notice)
    }

    /** A message already listed (the same id, by MsgItem's equality) is not added again: one row a message. */
    override fun addData(data: MsgItem) {
        if (data !in this.data) super.addData(data)
    }

    /** The messages of a page or the channel that are not listed yet, each once. */
    override fun addData(position: Int, newData: Collection<MsgItem>) {
        super.addData(position, newData.filter { it !in data }.distinct())
    }

    /** The newest 20 messages (fewer when the list is shorter), copied, for the caches. */
    val last20Messages: List<MsgItem>
        get() = data.takeLast(20).toList()

    override fun convert(holder: BaseViewHolder, item: MsgItem) {
        when (item.itemType) {
            0, 1, 4 -> bindMsg(holder, item)
            2, 3, 5 -> holder.setText(R.id.content, (item.msg.msg as? TipMsg)?.tip?.txtWithOps())
            6 -> bindPost(holder, item)
            7 -> holder.setText(R.id.content, (item.msg.msg as? CustomMsg)?.data?.content)
        }
    }

    private fun bindUser(holder: BaseViewHolder, item: MsgItem) {
        val from = item.msg.from
        holder.setGone(R.id.icon_me, !item.isSelf)
        holder.setGone(R.id.icon_other, item.isSelf)
        holder.getView<ImageView>(if (item.isSelf) R.id.icon_me else R.id.icon_other)
            .loadCircleIcon(from?.userIcon(), R.mipmap.img_logo_40)
        holder.setText(R.id.msg_name, from?.getDisplayName(false))
        // The time shows above a message sent more than five minutes after the one before it.
        val position = holder.adapterPosition
        val previous = if (position > 0) data.getOrNull(position - 1)?.msg?.tm else null
        val tm = item.msg.tm ?: 0L
        val showTime = previous == null || tm - previous > 5 * 60 * 1000L
        holder.setGone(R.id.msg_time, !showTime)
        if (showTime) holder.setText(R.id.msg_time, item.time)
    }

    private fun bindMsg(holder: BaseViewHolder, item: MsgItem) {
        bindUser(holder, item)
        val msg = item.msg
        holder.setGone(R.id.msg_loading, !item.sending)
        holder.setGone(R.id.msg_error, !item.error)
        holder.setGone(R.id.og_view, true)
        val reply = msg.reply
        holder.setGone(R.id.msg_reply, reply == null)
        holder.setText(R.id.msg_reply, reply)

        // A blocked sender's words and pictures are hidden behind a note.
        if (WMServiceManager.commonService.blocked(msg.fromId)) {
            holder.setGone(R.id.msg_img_layout, true)
            holder.setGone(R.id.msg_text, false)
            holder.setText(R.id.msg_text, R.string.chat_blocked_msg)
            return
        }

        val textView = holder.getView<TextView>(R.id.msg_text)
        val imageView = holder.getView<ImageView>(R.id.msg_img)
        when (val content = msg.msg) {
            is ImgMsg -> {
                holder.setGone(R.id.msg_text, true)
                holder.setGone(R.id.msg_img_layout, false)
                bindImage(holder, item, content, imageView)
            }

            is EmojiMsg -> {
                holder.setGone(R.id.msg_text, true)
                holder.setGone(R.id.msg_img_layout, false)
                imageView.loadIcon(content.url ?: content.preview, isGif = content.url?.endsWith(".gif"))
            }

            else -> {
                holder.setGone(R.id.msg_img_layout, true)
                holder.setGone(R.id.msg_text, false)
                textView.text = (content as? TxtMsg)?.txtWithOps() ?: msg.getMsgShort()
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /** The local thumbnail of a picture being sent shows until the uploaded one arrives. */
    private fun bindImage(holder: BaseViewHolder, item: MsgItem, img: ImgMsg, view: ImageView) {
        val cached = item.image?.get()
        when {
            cached != null -> view.setImageBitmap(cached)
            item.thumbNail != null -> view.setImageBitmap(item.thumbNail)
            else -> view.setImageResource(R.mipmap.img_logo_40)
        }
        if (cached == null && !img.url.isNullOrEmpty()) {
            Glide.with(view).asBitmap().load(img.url).into(MessageAdapterBindImageTarget(item, holder))
        }
    }

    private fun bindPost(holder: BaseViewHolder, item: MsgItem) {
        bindUser(holder, item)
        val data = (item.msg.msg as? CustomMsg)?.data
        holder.setText(R.id.content, data?.content)
        holder.setText(R.id.address, data?.address)
        holder.setGone(R.id.address, data?.address.isNullOrEmpty())
        holder.setGone(R.id.og_view, true)
        val media = data?.media?.url
        holder.setGone(R.id.image, media == null)
        if (media != null) holder.getView<ImageView>(R.id.image).loadIcon(media, isCorner = true)
    }

    private fun indexOf(msgId: String?): Int = data.indexOfFirst { it.msg.id == msgId }

    /** The sent message replaces its sending copy, which stops loading. */
    fun updateMsg(msg: RtmMsg) {
        val index = indexOf(msg.id)
        if (index < 0) return
        data[index].apply {
            this.msg = msg
            sending = false
            error = false
        }
        notifyItemChanged(index + headerLayoutCount)
    }

    /** A message that failed to send gets its retry mark. */
    fun showMsgError(msg: RtmMsg) = showMsgError(msg.id)

    /** The private chat reports a failed send by the message's id. */
    fun showMsgError(msgId: String?) {
        val index = indexOf(msgId)
        if (index < 0) return
        data[index].apply {
            sending = false
            error = true
        }
        notifyItemChanged(index + headerLayoutCount)
    }

    /** The retry mark goes and the message shows as sending again. */
    fun hideError(position: Int) {
        getItemOrNull(position)?.apply {
            error = false
            sending = true
        } ?: return
        notifyItemChanged(position + headerLayoutCount)
    }

    /** The message with this id is replaced in place by msg (e.g. the note of its removal). */
    fun replaceMsg(msg: RtmMsg, id: String?) {
        val index = indexOf(id)
        if (index < 0) return
        setData(index, msg.toMsgItem().apply { this.msg.tm = data[index].msg.tm })
    }

    fun deleteItem(item: MsgItem) {
        val index = data.indexOf(item)
        if (index >= 0) removeAt(index)
    }
}
