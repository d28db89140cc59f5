/*
 * Gson-mapped lists of follower and following IDs as Long values, carried inside a BaseResponse;
 * either list stays null when absent.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName
import com.bribevex.data.network.base.BaseResponse

data class FollowIDsVO(
    /**
     * 粉丝列表
     */
    @SerializedName("followerIds")
    var followerIds: List<Long>? = null,
    /**
     * 关注列表
     */
    @SerializedName("followingIds")
    var followingIds: List<Long>? = null
) : BaseResponse()
