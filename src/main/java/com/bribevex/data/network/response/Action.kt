/*
 * Gson model of one action with its target users, title and warn text; @Parcelize generates the
 * Parcelable code so it can be parcelled.
 */
package com.bribevex.data.network.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Action(
    @SerializedName("action")
    var action: String? = null,
    @SerializedName("targets")
    var targets: List<UserBriefSO>? = null,

    @SerializedName("title")
    var title: String? = null,
    @SerializedName("warn")
    var warn: String? = null,
) : Parcelable
