/*
 * Gson model of recommended tag strings, empty when the key is absent.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class HotTagSO(
    @SerializedName("recTags")
    var recTags: List<String> = emptyList(),
)
