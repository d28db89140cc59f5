/*
 * Media entry filled by Gson; all five fields are nullable and stay null when their JSON key is
 * missing.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class Loopedmp4(

	@field:SerializedName("dims")
	var dims: List<Int>? = null,

	@field:SerializedName("duration")
	var duration: Double? = null,

	@field:SerializedName("preview")
	var preview: String? = null,

	@field:SerializedName("size")
	var size: Int? = null,

	@field:SerializedName("url")
	var url: String? = null
)
