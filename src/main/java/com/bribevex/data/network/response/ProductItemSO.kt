package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

/** A product on sale. */
data class ProductItemSO(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("price")
    var price: String? = null,
)
