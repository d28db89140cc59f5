/*
 * Wraps a list of Media that Gson serializes under the key medias.
 */
package com.bribevex.data.network.request

import com.google.gson.annotations.SerializedName

data class MediaScanVO(
    @SerializedName("medias")
        var medias: ArrayList<Media>? = null
)
