/*
 * A Glide target for an image message: the loaded bitmap is shown as a popup image over the given
 * parent view, with the message URL and the shared size.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bribevex.common.ext.showPopImage
import com.bribevex.data.live.ImgMsg

import kotlin.jvm.internal.Ref

class ImageMsgTarget(
    private val fragment: LiveVoiceFragment,
    private val parent: View,
    private val item: ImgMsg,
    private val w: Ref.IntRef,
    private val h: Ref.IntRef
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        fragment.showPopImage(parent, resource, item.url, w.element, h.element)
    }

    /**
     * The target keeps no reference to the bitmap, so clearing needs no cleanup here.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
