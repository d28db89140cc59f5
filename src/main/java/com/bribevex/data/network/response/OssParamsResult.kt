package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

/**
 * Where and how to upload one file: the upload url and the form fields to send with it, and the
 * public url (and thumbnail url) the file has once uploaded.
 */
data class OssParamsResult(
    @SerializedName("uploadUrl")
    var uploadUrl: String? = null,
    @SerializedName("params")
    var params: Map<String, String>? = null,
    @SerializedName("finalUrl")
    var finalUrl: String? = null,
    @SerializedName("thumbUrl")
    var thumbUrl: String? = null,
)
