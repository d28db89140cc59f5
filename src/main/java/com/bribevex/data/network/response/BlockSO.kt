/*
 * Holds two read-only Long lists, each null unless the JSON supplies it.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class BlockSO (

    @SerializedName("beBlocks")
    val beBlocks : List<Long>? = null,
    @SerializedName("blocks")
    val blocks : List<Long>? = null

)
