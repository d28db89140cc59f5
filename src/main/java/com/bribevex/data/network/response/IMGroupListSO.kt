/*
 * Holds a list of group items and an offset on top of BaseResponse; curTime defaults to 0 when
 * absent.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName
import com.bribevex.data.network.base.BaseResponse

data class IMGroupListSO(
    var curTime: Long = 0,
    @SerializedName("list")
    var list: List<IMGroupItemSO>? = null,
    @SerializedName("offset")
    var offset: Long? = null
):BaseResponse()
