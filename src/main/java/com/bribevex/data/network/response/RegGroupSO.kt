/*
 * Holds one group entry as Gson fills it from JSON, each property bound to its @SerializedName key
 * and left null when that key is absent. The only logic, isBlueV, reads the verifies list.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class RegGroupSO(
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("icons")
    var icons: List<String>? = null,
    @SerializedName("iconGif")
    var iconGif: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("introduce")
    var introduce: String? = null,
    @SerializedName("membersCount")
    var membersCount: Int? = null,
    @SerializedName("msgNum")
    var msgNum: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("numberId")
    var numberId: String? = null,
    @SerializedName("onlineCount")
    var onlineCount: Int? = null,
    @SerializedName("recommendMembers")
    var recommendMembers: List<RecommendMember?>? = null,
    @SerializedName("score")
    var score: Float? = null,
    @SerializedName("sysTags")
    var sysTags: List<String?>? = null,
    @SerializedName("tags")
    var tags: List<String?>? = null,
    @SerializedName("traceId")
    var traceId: String? = null,
    @SerializedName("verifies")
    var verifies: List<String?>? = null,
) {
    /**
     * Returns true only when verifies holds the exact string "blueV"; a null list gives false
     * through the elvis fallback, and null entries in the list never match.
     */
    fun isBlueV(): Boolean {
        return verifies?.contains("blueV") ?: false
    }
}
