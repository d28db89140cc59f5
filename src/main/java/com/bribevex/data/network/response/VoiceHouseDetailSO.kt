/*
 * Describes one house as a BaseResponse subclass, with its audience and broadcaster lists, group
 * details, tokens, topic, linked-mic users and tags.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName
import com.bribevex.data.network.base.BaseResponse

data class VoiceHouseDetailSO(
    @SerializedName("audiences")
    var audiences: List<UserBriefSO>? = ArrayList(),

    @SerializedName("broadcasters")
    var broadcasters: List<VoiceSiteUser>? = ArrayList(),

    @SerializedName("groupIcons")
    var groupIcons: List<String>? = null,

    var iconGif: String? = null,

    @SerializedName("groupId")
    var groupId: String? = null,

    @SerializedName("groupName")
    var groupName: String? = null,

    @SerializedName("houseId")
    var houseId: Long = 0L,

    @SerializedName("joinGroup")
    var joinGroup: Boolean = false,

    @SerializedName("locked")
    var locked: Boolean = false,

    @SerializedName("token")
    var token: String? = null,

    var tcpToken: String? = null,

    @SerializedName("topic")
    var topic: String? = null,

    @SerializedName("linkMicUsers")
    var linkMicUsers: List<LinkMicUserSO>? = null,

    @SerializedName("tags")
    var tags: List<String>? = null,

    var type: Int? = null
) : BaseResponse()
