/*
 * Holds one set of media variants decoded by Gson, each nullable field bound to the JSON key in
 * its @SerializedName. Every parameter defaults to null, so a key missing from the response leaves
 * that variant null and callers must check each one before use.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class Media(
        @SerializedName("gif")
        var gif: Gif? =null,
        @SerializedName("loopedmp4")
        var loopedmp4: Loopedmp4? =null,
        @SerializedName("mediumgif")
        var mediumgif: Mediumgif? =null,
        @SerializedName("mp4")
        var mp4: Mp4? =null,
        @SerializedName("nanogif")
        var nanogif: Nanogif? =null,
        @SerializedName("nanomp4")
        var nanomp4: Nanomp4? =null,
        @SerializedName("nanowebm")
        var nanowebm: Nanowebm? =null,
        @SerializedName("tinygif")
        var tinygif: Tinygif? =null,
        @SerializedName("tinymp4")
        var tinymp4: Tinymp4? =null,
        @SerializedName("tinywebm")
        var tinywebm: Tinywebm? =null,
        @SerializedName("webm")
        var webm: Webm? =null
)
