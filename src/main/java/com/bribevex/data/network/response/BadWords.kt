/*
 * Carries two nullable string lists, each of which may be null.
 */
package com.bribevex.data.network.response

data class BadWords(
    val dwords: List<String>?,
    val swords: List<String>?
)
