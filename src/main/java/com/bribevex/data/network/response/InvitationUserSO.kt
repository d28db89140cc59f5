package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class InvitationUserSO(
    @SerializedName("state")
    var state: Int? = null,

    @SerializedName("user")
    var user: UserBriefSO? = null,

    ) {
    private var onlineSet: Boolean? = null

    /**
     * Read from state (only state 1 counts as online), which Gson fills after construction, until
     * a caller sets it.
     */
    var online: Boolean
        get() = onlineSet ?: state?.let {
            when (it) {
                1 -> true
                else -> false
            }
        } ?: false
        set(value) { onlineSet = value }
    var selected = false
}
