package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

/** An active group member and whether the signed-in user follows them. */
data class Member(
    @SerializedName("member")
    var member: UserBriefSO? = null,
    @SerializedName("followStatus")
    var followStatus: FollowState? = null,
)
