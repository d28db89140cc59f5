package com.bribevex.data.network.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A gift that can be sent in a room, and its price in coins. */
@Parcelize
data class GiftConfigSO(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("cost")
    var cost: Int? = null,
) : Parcelable
