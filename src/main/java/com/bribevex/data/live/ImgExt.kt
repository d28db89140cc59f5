/*
 * Carries one optional diy flag that ImgMsg attaches as ext; null means unset.
 */
package com.bribevex.data.live

data class ImgExt(
    var diy: Boolean? = null
)
