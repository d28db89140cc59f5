/*
 * Writes bitmaps as JPEG files, either to a given file or to a new random path from AlbumUtils.
 */
package com.bribevex.common.util.file

import android.content.Context
import android.graphics.Bitmap
import com.bribevex.common.util.AlbumUtils
import java.io.File

object FileUtil {
    fun getRandomExternalJPGFile(): File = File(AlbumUtils.randomJPGPath())

    fun saveBitmap(bitmap: Bitmap, file: File): File {
        file.parentFile?.mkdirs()
        // Quality 90 of 100; use closes the stream even if compress throws, and the file is
        // returned whatever compress reported.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    fun saveBitmap(context: Context, bitmap: Bitmap): File = saveBitmap(bitmap, getRandomExternalJPGFile())
}
