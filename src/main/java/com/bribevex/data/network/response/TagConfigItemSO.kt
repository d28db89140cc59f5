/*
 * Gson model of one group name with its list of tag strings.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class TagConfigItemSO(
    @SerializedName("group")
    var group: String? = null,
    @SerializedName("tags")
    var tags: List<String>? = null
)
