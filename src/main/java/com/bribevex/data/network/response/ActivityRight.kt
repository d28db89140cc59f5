/*
 * Gson model of a message's right-hand element: a route, a numeric type and string values.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class ActivityRight(
    @SerializedName("route")
    var route: String? = null, // 路由

    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("values")
    var values: List<String>? = null,

)
