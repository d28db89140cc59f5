/*
 * Holds one member entry of a recommendation read from JSON through Gson, with value equality over
 * all four fields.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class RecommendMember(
    @SerializedName("isMaster")
    var isMaster: Boolean? = null,
    @SerializedName("liveState")
    var liveState: Boolean? = null,
    @SerializedName("microState")
    var microState: Boolean? = null,
    @SerializedName("user")
    var user: UserBriefSO? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecommendMember) return false

        if (isMaster != other.isMaster) return false
        if (liveState != other.liveState) return false
        if (microState != other.microState) return false
        if (user != other.user) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with the usual 31 multiplier, and each null field adds 0. An entry
        // with every field null hashes to 0, which agrees with equals treating two nulls as equal.
        var result = isMaster?.hashCode() ?: 0
        result = 31 * result + (liveState?.hashCode() ?: 0)
        result = 31 * result + (microState?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        return result
    }
}
