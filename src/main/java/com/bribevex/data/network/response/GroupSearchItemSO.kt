/*
 * Gson model of one group found by search: id, number id, name, icon list and animated icon.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class GroupSearchItemSO(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("numberId")
    var numberId: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("icons")
    var icons: List<String>? = null,
    @SerializedName("iconGif")
    var iconGif: String? = null,
)
