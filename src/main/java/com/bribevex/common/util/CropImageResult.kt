package com.bribevex.common.util

import android.net.Uri

/**
 * @param aspectX 裁剪框宽高比例
 * @param aspectY 裁剪框宽高比例
 * @param outputX 分辨率
 * @param outputY 分辨率
 */
class CropImageResult(
    val uri: Uri,
    val aspectX: Int = 1,
    val aspectY: Int = 1,
    val outputX: Int = 150,
    val outputY: Int = 150
) {

}
