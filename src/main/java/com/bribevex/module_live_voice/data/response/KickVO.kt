/*
 * Gson-mapped kick details: a user plus nullable x and y integers, all defaulting to null.
 */
package com.bribevex.module_live_voice.data.response

import com.google.gson.annotations.SerializedName
import com.bribevex.data.network.response.UserBriefSO

data class KickVO(
    @SerializedName("user") var user: UserBriefSO? = null,
    @SerializedName("x") var x: Int? = null,
    @SerializedName("y") var y: Int? = null,
)
