/*
 * Holds an image's url, thb, width, height and ImgExt, all defaulting to null.
 */
package com.bribevex.data.live

data class ImgMsg(
    val url: String? = null,
    var thb: String? = null,
    val w: Int? = null,
    val h: Int? = null,
    val ext: ImgExt? = null
)
