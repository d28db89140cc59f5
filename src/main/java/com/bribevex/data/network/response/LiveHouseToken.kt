/*
 * House id (Long) and token pair, extending BaseResponse so it fits wherever that type is
 * expected.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName
import com.bribevex.data.network.base.BaseResponse

data class LiveHouseToken(
	@field:SerializedName("houseId")
	var houseId: Long? = null,
	@field:SerializedName("token")
	var token: String? = null
) : BaseResponse()
