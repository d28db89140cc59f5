/*
 * Generic list-and-offset page; without a full generic type, Gson cannot know what T is.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class ApiPageSO<T> (

        @SerializedName("list")
        var list : List<T>? = null,
        @SerializedName("offset")
        var offset : Long = 0

)
