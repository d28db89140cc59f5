package com.bribevex.module_live_voice.ui.fragment

import android.net.Uri
import com.bribevex.data.network.request.OssType
import com.bribevex.data.service.WMServiceManager
import java.io.File

/** The pictures the room sends: a picked file is uploaded and handed on with the url it got. */
object FilesManager {
    class RemoteFile(val url: String)

    fun upload(path: String, callback: (RemoteFile) -> Unit) {
        WMServiceManager.commonService.uploadFile(null, OssType.g_img, Uri.fromFile(File(path)), true) { result, _ ->
            result?.finalUrl?.let { callback(RemoteFile(it)) }
        }
    }
}
