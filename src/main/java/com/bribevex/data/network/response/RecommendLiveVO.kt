/*
 * Holds one recommended live room read from JSON through Gson's SerializedName names. The room's
 * icon is derived from its member list. Equality and hashing use only houseId, so two copies of
 * the same room count as one even when their topics or member counts differ.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class RecommendLiveVO(
    @SerializedName("broadcasterNum")
    var broadcasterNum: Int? = null,
    @SerializedName("groupName")
    var groupName: String? = null,
    @SerializedName("houseId")
    var houseId: Long = 0,
    @SerializedName("masterId")
    var masterId: Long? = null,
    @SerializedName("recommendMembers")
    var recommendMembers: List<MemberX>? = null,
    @SerializedName("membersCount")
    var membersCount: Int? = null,
    @SerializedName("topic")
    var topic: String? = null,
    @SerializedName("traceId")
    var traceId: String? = null,
    @SerializedName("tags")
    var tags: List<String>? = null,
    @SerializedName("worldId")
    var worldId: Long? = null
) {
    /**
     * Declared in the body, so it is left out of the constructor, copy, componentN and the
     * generated toString.
     */
    var wordSO: ApiWorldSO? = null

    /**
     * JvmName keeps this getter from clashing with getMasterIcon on the JVM.
     */
    val masterIcon: String? @JvmName("masterIcon") get() = getMasterIcon()

    // 优先取房主头像，没有房主时取第一个成员的头像
    fun getMasterIcon(): String? {
        if (recommendMembers == null || recommendMembers!!.isEmpty()) return null
        // A return inside the inline forEach leaves getMasterIcon at once with the first master's
        // icon; the early exit above means index 0 below always exists.
        recommendMembers?.forEach {
            if (it.isMaster == true) {
                return it.user?.userIcon()
            }
        }
        return recommendMembers!![0].user?.userIcon()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RecommendLiveVO

        if (houseId != other.houseId) return false

        return true
    }

    override fun hashCode(): Int {
        return houseId.hashCode()
    }

}
