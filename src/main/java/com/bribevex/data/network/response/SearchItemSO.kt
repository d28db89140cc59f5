/*
 * Groups search hits into users, groups and voice houses, each list nullable.
 */
package com.bribevex.data.network.response

data class SearchItemSO(
    var users: List<FollowStatusSO>? = null,
    var groups: List<GroupSearchItemSO>? = null,
    var voiceHouses: List<VoiceHouseSearchItemSO>? = null
)
