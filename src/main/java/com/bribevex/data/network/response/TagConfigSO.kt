/*
 * Gson response model carrying tag groups under the JSON key groups, extending BaseResponse.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName
import com.bribevex.data.network.base.BaseResponse

data class TagConfigSO(
    @SerializedName("groups")
    var groups: List<TagConfigItemSO>? = null
) : BaseResponse()
