/*
 * Holds a group's editable details mapped by Gson; every field is nullable with a null default, so
 * a missing tags key gives null rather than an empty list.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class IMGroupEditVO(
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("introduce")
    var introduce: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("notice")
    var notice: String? = null,
    @SerializedName("permission")
    var permission: String? = null,
    @SerializedName("tags")
    var tags: List<String>? = null
)
