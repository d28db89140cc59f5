package com.bribevex.common.ext

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bribevex.common.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads an image (url, file path, Uri or resource) into the view, with the app's placeholder
 * unless noPlaceholder; isGif plays it, isCorner rounds its corners; thumbnail shows first.
 */
fun ImageView.loadIcon(
    url: Any?, placeholder: Int? = null, width: Int? = null, height: Int? = null, isGif: Boolean? = null,
    centerCrop: Boolean? = null, thumbnail: Any? = null, noPlaceholder: Boolean? = null,
    crossFade: Boolean? = null, isCorner: Boolean? = null
) {
    var options = RequestOptions()
    if (noPlaceholder != true) options = options.placeholder(placeholder ?: R.mipmap.img_logo_54)
    if (width != null) options = options.override(width, height ?: width)
    options = when {
        isCorner == true -> options.transform(CenterCrop(), RoundedCorners(8.dp))
        centerCrop != false -> options.centerCrop()
        else -> options
    }
    if (isGif == true) {
        Glide.with(this).asGif().load(url).apply(options).into(this)
        return
    }
    var request = Glide.with(this).load(url).apply(options)
    // A number shows the picture scaled down first, a url another picture.
    if (thumbnail is Float) request = request.thumbnail(thumbnail)
    else if (thumbnail != null) request = request.thumbnail(Glide.with(this).load(thumbnail))
    if (crossFade == true) request = request.transition(DrawableTransitionOptions.withCrossFade())
    request.into(this)
}

/** Loads an image cut to a circle, showing default (or the app's logo) until it is there. */
fun ImageView.loadCircleIcon(url: Any?, default: Int? = null) {
    Glide.with(this).load(url)
        .apply(RequestOptions.circleCropTransform().placeholder(default ?: R.mipmap.img_logo_54).error(default ?: R.mipmap.img_logo_54))
        .into(this)
}

/** Fetches the image at this url scaled to width x height and hands it to callback. */
fun String?.loadBitmap(width: Int, height: Int, callback: (Bitmap) -> Unit) {
    Glide.with(com.bribevex.common.base.appContext).asBitmap().load(this).override(width, height)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = callback(resource)
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
}

private val Int.dp: Int get() = (this * com.bribevex.common.base.appContext.resources.displayMetrics.density).toInt()
