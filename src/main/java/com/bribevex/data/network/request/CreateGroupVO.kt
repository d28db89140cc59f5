/*
 * Request payload for creating a group, with members given as Long ids and tags as strings.
 */
package com.bribevex.data.network.request

import com.google.gson.annotations.SerializedName

data class CreateGroupVO(
    var houseId : Long ?= null,
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("introduce")
    var introduce: String? = null,
    @SerializedName("members")
    var members: List<Long>? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("notice")
    var notice: String? = null,
    @SerializedName("permission")
    var permission: String? = null,
    @SerializedName("tags")
    var tags: List<String>? = null
)
