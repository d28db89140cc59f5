package com.bribevex.common.util.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.bribevex.common.util.file.FileUtil
import java.io.File

object ImageUtil {
    fun saveBitmap(context: Context, bitmap: Bitmap): String = FileUtil.saveBitmap(context, bitmap).absolutePath

    /** Copies the image at src to dst, scaled down so its longer edge is at most maxEdge. */
    fun checkAndScale(src: String, dst: String, maxEdge: Int) {
        val bitmap = BitmapFactory.decodeFile(src) ?: return
        FileUtil.saveBitmap(scale(bitmap, maxEdge), File(dst))
    }

    /** A small copy of file (longer edge size) next to it, for a preview sent with a message; its path. */
    fun makeThumbnail(file: File, quality: Int, size: Int): String? {
        val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return null
        val thumb = File(file.parentFile, "thumb_" + file.name)
        thumb.outputStream().use { scale(bitmap, size).compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return thumb.absolutePath
    }

    fun imageToBase64(path: String?): String {
        val file = path?.let { File(it) }?.takeIf { it.exists() } ?: return ""
        return Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
    }

    fun base64ToBtimap(b64: String?): Bitmap? {
        if (b64.isNullOrEmpty()) return null
        val bytes = Base64.decode(b64, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    private fun scale(bitmap: Bitmap, maxEdge: Int): Bitmap {
        val edge = maxOf(bitmap.width, bitmap.height)
        if (edge <= maxEdge || edge == 0) return bitmap
        val ratio = maxEdge.toFloat() / edge
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).toInt().coerceAtLeast(1), (bitmap.height * ratio).toInt().coerceAtLeast(1), true)
    }

}
