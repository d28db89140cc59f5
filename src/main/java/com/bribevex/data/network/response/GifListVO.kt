/*
 * Nullable list of Gif items with a required offset.
 */
package com.bribevex.data.network.response

data class GifListVO(val list: List<Gif>? = null, val offset: Long)
