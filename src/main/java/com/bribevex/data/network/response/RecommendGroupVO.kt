package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

/** A group recommended on the discover page, with some of its members. */
data class RecommendGroupVO(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("icons")
    var icons: List<String>? = null,
    @SerializedName("introduce")
    var introduce: String? = null,
    @SerializedName("tags")
    var tags: List<String>? = null,
    @SerializedName("membersCount")
    var membersCount: Int? = null,
    @SerializedName("onlineCount")
    var onlineCount: Int? = null,
    @SerializedName("recommendMembers")
    var recommendMembers: List<MemberX>? = null,
    @SerializedName("traceId")
    var traceId: String? = null,
) {
    /** The master's icon, else the first member's. */
    val masterIcon: String?
        get() = (recommendMembers?.firstOrNull { it.isMaster == true } ?: recommendMembers?.firstOrNull())?.user?.userIcon()
}
