package com.bribevex.data.network.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A gift a user received: how many, and who sent the most. */
@Parcelize
data class GiftSO(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("num")
    var num: Int = 0,
    @SerializedName("topSendUser")
    var topSendUser: UserBriefSO? = null,
) : Parcelable
