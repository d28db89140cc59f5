/*
 * Holds an emoji's url, preview, width, height, size and title, and toGif repackages them as a
 * Gif.
 */
package com.bribevex.data.live

import com.bribevex.data.network.response.Gif

data class EmojiMsg(
    var preview: String? = null,
    val url: String? = null,
    val w: Int = 0,
    val h: Int = 0,
    val size: Long? = null,
    val title: String = ""
) {
    fun toGif(): Gif {
        // Width and height are passed as one list, width first, and the title is set on the Gif
        // after it is built.
        return Gif(listOf(w, h), preview, size, url).also {
            it.title = title
        }
    }
}
