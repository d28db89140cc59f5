/*
 * Gson holder for a nullable recent follower count.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class FollowerRecentCountSO(@SerializedName("recentFollowerCount") var recentFollowerCount: Int? = null)
