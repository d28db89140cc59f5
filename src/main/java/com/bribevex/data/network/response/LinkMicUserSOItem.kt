/*
 * Gson-mapped entry pairing a UserBriefSO with two nullable flags; keys missing from the JSON
 * leave null.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class LinkMicUserSOItem(

	@field:SerializedName("liveState")
	var liveState: Boolean? = null,

	@field:SerializedName("microState")
	var microState: Boolean? = null,

	@field:SerializedName("userBriefSO")
	var userBriefSO: UserBriefSO? = null
)
