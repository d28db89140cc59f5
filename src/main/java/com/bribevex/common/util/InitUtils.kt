/*
 * Runs one startup task that sets up the album picker with English text and a Glide-backed loader,
 * configures logging, clears the previous network log, and then initializes MMKV storage under the
 * app's files directory.
 */
package com.bribevex.common.util

import com.effective.android.anchors.task.Task
import com.bribevex.common.base.appContext
import com.bribevex.network.interception.logging.util.LogUtils
import com.tencent.mmkv.MMKV
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import java.io.File
import java.util.Locale

class InitUtils : Task(TASK_ID, true) {
    companion object {
        const val TASK_ID = "InitUtils"
    }

    override fun run(name: String) {
        Album.initialize(
            AlbumConfig.newBuilder(appContext)
                .setLocale(Locale.ENGLISH)
                .setAlbumLoader(MediaLoader())
                .build()
        )
        // As written this comparison is false, so both loggers receive false.
        val isDebug = "product" != "product"
        XLog.init(isDebug, "LiveHouse")
        val path = appContext.getExternalFilesDir("")?.absolutePath + File.separator + "network.log"
        val file = File(path)
        // Deleting the file here makes each run of this task start with an empty log.
        if (file.exists()) file.delete()
        LogUtils.setLog(isDebug, isDebug, file)
        MMKV.initialize("${appContext.filesDir.absolutePath}/mmkv")
    }
}
