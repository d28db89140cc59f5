/*
 * Wraps a list of EmojiVO results and a next string, both defaulting to empty.
 */
package com.bribevex.data.network.response

data class EmojiResultVO(
    val results: List<EmojiVO> = listOf(),
    val next: String = ""
)
