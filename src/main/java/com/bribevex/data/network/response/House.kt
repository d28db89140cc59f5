/*
 * Holds one house entry mapped by Gson from JSON keys; every field is nullable and defaults to
 * null, so any key missing from the response stays null.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class House(
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("locked")
    var locked: Boolean? = null,
    @SerializedName("num1")
    var num1: Int? = null,
    @SerializedName("num2")
    var num2: Int? = null,
    @SerializedName("username")
    var username: String? = null
)
