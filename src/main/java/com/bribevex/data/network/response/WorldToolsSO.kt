/*
 * Tool list with an offset and an optional separate self tool.
 */
package com.bribevex.data.network.response

import java.io.Serializable

data class WorldToolsSO(
    val list:List<WorldToolSO>,
    val offset:Int,
    var self:WorldToolSO? = null
): Serializable
