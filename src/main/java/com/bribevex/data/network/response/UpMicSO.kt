/*
 * Gson model holding a houseId and an order, both nullable integers defaulting to null.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class UpMicSO(
    @SerializedName("houseId")
    var houseId: Int? = null,
    @SerializedName("order")
    var order: Int? = null
)
