package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class InvitationUserSO(
    @SerializedName("state")
    var state: Int? = null,

    @SerializedName("user")
    var user: UserBriefSO? = null,

    ) {
    /**
     * Fixed at construction; setting state afterwards never updates it. Only state 1 counts as
     * online.
     */
    var online: Boolean = state?.let {
        when (it) {
            1 -> true
            else -> false
        }
    } ?: false
    var selected = false
}
