package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

/** A gift a user received: how many, and who sent the most. */
data class GiftSO(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("num")
    var num: Int = 0,
    @SerializedName("topSendUser")
    var topSendUser: UserBriefSO? = null,
)
