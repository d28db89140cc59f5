package com.bribevex.common.ui.view.video

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.bribevex.common.ext.loadIcon
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/** A video player that shows the video's cover picture until it plays. */
class SampleCoverVideo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StandardGSYVideoPlayer(context, attrs) {
    private val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        setThumbImageView(cover)
    }

    /** Shows thumb (or the video itself when there is no thumb) as the cover. */
    fun loadCoverImage(url: String?, thumb: String?) {
        cover.loadIcon(thumb ?: url)
    }
}
