/*
 * Gson fills each property from the JSON key named in its SerializedName annotation, and any key
 * missing from the JSON leaves that property null.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class ActivitySource (

    @SerializedName("icons")
    var icons : List<String>? = null,
    @SerializedName("id")
    var id : String? = null,
    @SerializedName("ids")
    var ids : List<String>? = null,
    @SerializedName("name")
    var name : String? = null,
    @SerializedName("route")
    var route : String? = null,
    @SerializedName("type")
    var type : String? = null
)
