/*
 * Request body carrying a single id, a list of ids, or both, each optional.
 */
package com.bribevex.data.network.request

data class BlockOpVO (
    var id: Long? = null,
    var ids: List<Long>? = null,
)
