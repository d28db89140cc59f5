package com.bribevex.data.local

import com.bribevex.data.network.request.OssType

/**
 * 上传
 */
data class UploadResult(
    val localPath: String, var url: String, var type: OssType
)
