/*
 * Holds a group's detail response as Gson reads it into a BaseResponse subclass, and turns it into
 * the group edit and group list item types. Fields without a SerializedName, such as iconGif,
 * memberType and world, are matched by their Kotlin names. Membership and owner flags are derived
 * from memberStatus, memberType and master.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName
import com.bribevex.data.live.ChatType
import com.bribevex.data.network.base.BaseResponse
import com.bribevex.data.network.request.Dynamic

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class ImGroupDetailSO(
    @SerializedName("admins")
    var admins: List<UserBriefSO>? = null,
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("icons")
    var icons: List<String>? = null,

    var iconGif: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("introduce")
    var introduce: String? = null,

    // 当前用户类型 1:群主
    var memberType: Int? = null,
    @SerializedName("memberStatus")
    var memberStatus: Int? = null, // 1:已成员
    @SerializedName("members")
    var members: List<UserBriefSO>? = null,
    @SerializedName("membersCount")
    var membersCount: Int? = null,
    @SerializedName("name")
    @set:JvmName("setNameValue")
    var name: String? = null,
    @SerializedName("notice")
    var notice: String? = null,
    @SerializedName("numberId")
    var numberId: String? = null,
    @SerializedName("permission")
    @set:JvmName("setPermissionValue")
    var permission: String? = null,
    @SerializedName("quiet")
    var quiet: Boolean? = null,
    @SerializedName("rtmToken")
    var rtmToken: String? = null,
    @SerializedName("score")
    var score: Float? = null,
    @SerializedName("sysTags")
    var sysTags: List<String>? = null,
    @SerializedName("tags")
    var tags: List<String>? = null,
    @SerializedName("top")
    var top: Boolean? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("verifies")
    var verifies: List<String>? = null,

    var world: MetaInfoSO? = null
) : BaseResponse() {
    // Properties declared in the body are not constructor parameters, so data-class equals,
    // hashCode, copy and toString ignore them.
    @SerializedName("bots")
    var bots: List<Bot>? = null

    @SerializedName("master")
    var master: UserBriefSO? = null

    @SerializedName("dynamics")
    var dynamics: List<Dynamic>? = null

    @SerializedName("dailyRank")
    var dailyRank: List<RankSO>? = null

    @SerializedName("houses")
    var houses: List<House>? = null

    @SerializedName("totalRank")
    var totalRank: List<RankSO>? = null

    // 是否已成员
    fun isJoined(): Boolean = memberStatus == 1

    // 是否是群主
    // Setter forms of name and permission, for callers that call them as functions.
    fun setName(name: String?) { this.name = name }
    // The JvmName on the name and permission setters renames them, so these functions can use the
    // plain setName and setPermission signatures without a JVM clash.
    fun setPermission(permission: String?) { this.permission = permission }

    // A null master counts as not self, so memberType null with no master gives false.
    fun isMaster(): Boolean = memberType == 1 || (master?.isSelf() == true)

    fun toIMGroupEditVO(): IMGroupEditVO = IMGroupEditVO(icon, id, introduce, name, notice, permission, tags)
    // Arguments are positional, so their order must match IMGroupItemSO's constructor; slots this
    // response cannot fill get null, and the chat type is always ChatType.ch.
    fun toIMGroupItemSO(): IMGroupItemSO = IMGroupItemSO(
        icons,
        iconGif,
        id,
        null,
        name,
        quiet,
        top,
        ChatType.ch,
        null,
        introduce,
        memberType,
        notice,
        numberId,
        permission,
        null,
        tags
    )
}
