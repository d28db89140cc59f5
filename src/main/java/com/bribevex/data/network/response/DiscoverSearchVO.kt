/*
 * Holds discover search results: matching groups and voice houses, each null when the response
 * leaves it out.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class DiscoverSearchVO(
    @SerializedName("groups")
    var groups: List<GroupSearchItemSO>? = null,
    @SerializedName("voiceHouses")
    var voiceHouses: List<VoiceHouse>? = null
)
