/*
 * Gson maps a page of Member entries with an offset and a total count; absent keys leave null.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class ImGroupActiveMemberItemSO(
    @SerializedName("members")
    var members: List<Member>? = null,
    @SerializedName("offset")
    var offset: Long? = null,
    @SerializedName("total")
    var total: Int? = null
)
