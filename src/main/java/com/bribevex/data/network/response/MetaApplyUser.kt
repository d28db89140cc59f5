package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

/** A request to go up to a seat in a world, valid for validSecond seconds. */
data class MetaApplyUser(
    @SerializedName("user")
    var user: UserBriefSO? = null,
    @SerializedName("validSecond")
    var validSecond: Int = 0,
)
