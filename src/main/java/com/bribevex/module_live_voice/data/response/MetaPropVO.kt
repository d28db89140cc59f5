package com.bribevex.module_live_voice.data.response

import com.google.gson.annotations.SerializedName
import com.bribevex.data.network.response.ToolEffectExt
import com.bribevex.data.network.response.WorldToolSO

/**
 * A prop set, removed or changed on the map (2201, 2203, 2204): id is its placement id (mapId).
 */
data class MetaPropVO(
    @SerializedName("id") var id: String? = null,
    @SerializedName("tool") var tool: WorldToolSO = WorldToolSO(),
    @SerializedName("toolEffectExt") var toolEffectExt: MutableList<ToolEffectExt>? = null,
    @SerializedName("x") var x: Int = 0,
    @SerializedName("y") var y: Int = 0,
)
