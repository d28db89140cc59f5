/*
 * Gson-mapped scan entry pairing an md5 string with a nullable sensitive flag.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class MediaScanResult (
    @SerializedName("md5")
    var md5: String? = null,
    @SerializedName("sensitive")
    var sensitive: Boolean? = null
)
