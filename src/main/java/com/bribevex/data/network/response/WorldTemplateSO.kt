/*
 * Gson-mapped world template whose fields fall back to defaults when absent. Equality and hashing
 * depend only on id, so two templates with matching ids count as equal.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class WorldTemplateSO(
    @SerializedName("count") var count: Int? = 0,
    @SerializedName("id") var id: String? = null,
    @SerializedName("image") var image: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("type") var type: Int? = 1,
    @SerializedName("worldId") var worldId: Long? = 0,
    @SerializedName("worldOwner") var worldOwner: UserBriefSO? = UserBriefSO()
) {
    /**
     * Compares id alone: instances that differ in count, name or owner are still equal, and two
     * null ids are equal too.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WorldTemplateSO
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int = id?.hashCode() ?: 0

}
