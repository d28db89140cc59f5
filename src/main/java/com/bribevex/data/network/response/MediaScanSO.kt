/*
 * Gson-mapped scan response holding a nullable list of MediaScanResult entries and a warn string.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class MediaScanSO (
    @SerializedName("list")
    var list: List<MediaScanResult>? = null,
    @SerializedName("warn")
    var warn: String? = null
)
