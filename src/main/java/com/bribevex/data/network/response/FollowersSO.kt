/*
 * Nullable list of follower items plus an offset, extending BaseResponse.
 */
package com.bribevex.data.network.response

import com.bribevex.data.network.base.BaseResponse

data class FollowersSO(var list: ArrayList<FollowerItemSO>? = null, var offset: Long = 0) : BaseResponse()
