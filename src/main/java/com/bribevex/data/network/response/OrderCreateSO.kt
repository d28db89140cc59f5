package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

/** The order made for a product. */
data class OrderCreateSO(
    @SerializedName("orderId")
    var orderId: String? = null,
)
