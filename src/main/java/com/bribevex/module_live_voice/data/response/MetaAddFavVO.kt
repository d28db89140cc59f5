/*
 * Response holding a tool id and an optional effect list, both nullable.
 */
package com.bribevex.module_live_voice.data.response

import com.bribevex.data.network.response.ToolEffectExt

class MetaAddFavVO {
    var toolId: Long? = null
    var effectExt: List<ToolEffectExt>? = null
}
