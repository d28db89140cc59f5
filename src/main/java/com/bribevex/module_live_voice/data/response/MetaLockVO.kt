/*
 * Gson-mapped lock state: a nullable user, a locked flag defaulting to false, and a worldId
 * defaulting to 0.
 */
package com.bribevex.module_live_voice.data.response

import com.google.gson.annotations.SerializedName
import com.bribevex.data.network.response.UserBriefSO

data class MetaLockVO(
    @SerializedName("user") var user: UserBriefSO? = null,
    @SerializedName("locked") var locked: Boolean? = false,
    @SerializedName("worldId") var worldId: Int? = 0,
)
