package com.bribevex.common.util

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.bribevex.common.base.appContext
import java.io.File
import java.util.UUID

object AlbumUtils {
    /** A new file path for a picture, in the app's picture folder. */
    fun randomJPGPath(): String {
        val dir = appContext.getExternalFilesDir("Pictures") ?: appContext.filesDir
        dir.mkdirs()
        return File(dir, "${UUID.randomUUID()}.jpg").absolutePath
    }

    /** Opens the camera to take a picture into file; the result comes to the activity under requestCode. */
    fun imageCapture(activity: Activity, requestCode: Int, file: File?) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        file?.let {
            val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", it)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        activity.startActivityForResult(intent, requestCode)
    }
}
