/*
 * A response type that adds one token string, empty by default, to BaseResponse.
 */
package com.bribevex.data.live

import com.bribevex.data.network.base.BaseResponse

data class LiveToken(
        val token: String = ""
) : BaseResponse()
