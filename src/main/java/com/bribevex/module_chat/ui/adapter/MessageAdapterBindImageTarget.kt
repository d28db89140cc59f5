/*
 * Glide target that, once a bitmap loads, drops the message's thumbnail. It keeps the bitmap on
 * the MsgItem only through a WeakReference and shows it in the holder's msg_img view.
 */
package com.bribevex.module_chat.ui.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bribevex.module_chat.R
import java.lang.ref.WeakReference

internal class MessageAdapterBindImageTarget(
    private val item: MsgItem,
    private val holder: BaseViewHolder) :
    CustomTarget<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        item.thumbNail = null
        item.image = WeakReference(resource)
        holder.getView<ImageView>(R.id.msg_img).setImageBitmap(resource)
    }


    /**
     * Nothing is released here, so a cleared load leaves the view as it is.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        // no-op
    }

}
