/*
 * Gson-mapped response with a nullable desc text and integer id.
 */
package com.bribevex.module_live_voice.data.response

import com.google.gson.annotations.SerializedName

data class MetaDestoryVO(@SerializedName("desc") var desc: String? = null, @SerializedName("id") var id: Int? = null)
