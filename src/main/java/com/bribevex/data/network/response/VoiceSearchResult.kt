/*
 * Wraps a page of search hits; offset defaults to zero.
 */
package com.bribevex.data.network.response

data class VoiceSearchResult constructor(
    var list: List<VoiceHouseSearchItemSO>? = null,
    var offset: Long = 0
)
