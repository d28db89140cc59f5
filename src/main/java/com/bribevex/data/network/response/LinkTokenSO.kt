/*
 * Pairs a nullable Int houseId with a nullable token string mapped by Gson.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class LinkTokenSO(

	@field:SerializedName("houseId")
	var houseId: Int? = null,

	@field:SerializedName("token")
	var token: String? = null
)
