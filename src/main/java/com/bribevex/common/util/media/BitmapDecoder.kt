package com.bribevex.common.util.media

import android.graphics.BitmapFactory

object BitmapDecoder {
    /** The width and height of the image at path, read without decoding it. */
    fun decodeBound(path: String?): IntArray {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return intArrayOf(options.outWidth, options.outHeight)
    }
}
