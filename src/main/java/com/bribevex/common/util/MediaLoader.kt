/*
 * Connects the album library's image-loading hook to Glide. File entries are loaded by their path,
 * and every image shows the same default icon while loading and on failure.
 */
package com.bribevex.common.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bribevex.common.R
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.AlbumLoader

class MediaLoader : AlbumLoader {
    override fun load(imageView: ImageView, albumFile: AlbumFile) {
        load(imageView, albumFile.path)
    }

    override fun load(imageView: ImageView, url: String?) {
        Glide.with(imageView.context)
            .load(url)
            .error(R.mipmap.default_icon)
            .placeholder(R.mipmap.default_icon)
            .into(imageView)
    }
}
