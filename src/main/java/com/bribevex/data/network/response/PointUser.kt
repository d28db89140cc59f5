package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

/** A user in a world: the map cell, seat state, and mic and voice state. */
data class PointUser(
    @SerializedName("user")
    var user: UserBriefSO? = null,
    @SerializedName("x")
    var x: Int? = null,
    @SerializedName("y")
    var y: Int? = null,
    @SerializedName("microState")
    var microState: Boolean? = null,
    @SerializedName("voiceState")
    var voiceState: Boolean? = null,
    @SerializedName("siteState")
    var siteState: SiteState? = null,
) {
    /** One person whatever their cell, seat or mic: the seat and audience lists find them by the server's later word on them. */
    override fun equals(other: Any?) = other is PointUser && other.user?.id == user?.id
    override fun hashCode() = user?.id.hashCode()
}
