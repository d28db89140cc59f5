/*
 * Video view that resizes itself to fit the video's aspect ratio inside its current width and a
 * fixed 600.dp height. The constructor installs its own prepared listener on VideoView. A listener
 * passed to setOnPreparedListener is only stored, then called from the info callback with the
 * prepared player. onMeasure takes the measure specs as they are, so the size comes from the
 * layout params written in refreshPortraitScreen.
 */
package com.bribevex.widget.views

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.util.AttributeSet
import android.widget.VideoView
import com.bribevex.widget.ext.dp

class FixVideoView : VideoView {
    private var prepareListener: MediaPlayer.OnPreparedListener? = null

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attributeSet,
        defStyle
    ) {
        super.setOnPreparedListener { mp ->
            mp.setOnVideoSizeChangedListener { player, _, _ ->
                val videoWidth = player.videoWidth
                val videoHeight = player.videoHeight
                val width = width
                val height = 600.dp
                val videoRatio = videoWidth.toFloat() / videoHeight
                val ratio: Float = width.toFloat() / height
                // An exact ratio match leaves the layout params untouched.
                if (videoRatio != ratio) {
                    // With width 1080 and height 1800 (ratio 0.6), a 1920x1080 video (ratio about
                    // 1.78) is wider, so the width is kept and the height becomes 1080*1080/1920 =
                    // 607.
                    if (videoRatio > ratio) {
                        val displayHeight = (videoHeight * (width.toFloat() / videoWidth)).toInt()
                        refreshPortraitScreen(width, displayHeight)
                    } else {
                        // A narrower video keeps the full height and scales its width down.
                        val displayWidth = (videoWidth * (height.toFloat() / videoHeight)).toInt()
                        refreshPortraitScreen(displayWidth, height)
                    }
                }
            }
            // Runs for every info event, so the stored prepared listener can be called more than
            // once.
            mp.setOnInfoListener { _, what, _ ->
                if (what == 3) {
                    setBackgroundColor(Color.TRANSPARENT)
                }
                prepareListener?.onPrepared(mp)
                // Returning true marks each info event as handled.
                true
            }
        }
    }

    /**
     * Reassigning the modified params requests a new layout at the computed size.
     */
    private fun refreshPortraitScreen(width: Int, height: Int) {
        val layoutParams = layoutParams
        layoutParams.width = width
        layoutParams.height = height
        setLayoutParams(layoutParams)
    }

    /**
     * Not passed to super, so VideoView keeps the constructor's listener that sets up the resize
     * logic.
     */
    override fun setOnPreparedListener(l: MediaPlayer.OnPreparedListener?) {
        prepareListener = l
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Default size 0 is used only for an UNSPECIFIED spec; otherwise the spec's size is used.
        val width = getDefaultSize(0, widthMeasureSpec)
        val height = getDefaultSize(0, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }
}
