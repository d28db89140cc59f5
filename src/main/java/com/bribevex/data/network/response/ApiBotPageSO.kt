/*
 * Holds one page of Bot items and an offset, which stays 0 if missing.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class ApiBotPageSO(

    @SerializedName("list")
    var list: List<Bot>? = null,
    @SerializedName("offset")
    var offset: Long = 0

)
