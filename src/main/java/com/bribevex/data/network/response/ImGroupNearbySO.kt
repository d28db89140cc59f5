/*
 * Carries nearby group data as one raw string with a traceId.
 */
package com.bribevex.data.network.response

data class ImGroupNearbySO(
    var data: String = "",
    var traceId: String = "",
)
