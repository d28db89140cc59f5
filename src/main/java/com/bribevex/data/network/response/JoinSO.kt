/*
 * Gson maps id and type; id starts at 0, type null.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class JoinSO(
    @SerializedName("id")
    var id: Long = 0,

    @SerializedName("type")
    var type: Int? = null,
)
