/*
 * Gson-mapped entry with item id, type (0 if absent) and brief user.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class LiveFriendSOItem(

	@field:SerializedName("itemId")
	var itemId: String? = null,
	@field:SerializedName("type")
	var type: Int = 0,
	@field:SerializedName("user")
	var user: UserBriefSO? = null
) {
	/**
	 * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
	 */
	var isNearby: Boolean = false
}
