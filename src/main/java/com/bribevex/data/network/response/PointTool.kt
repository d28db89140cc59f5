package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

/** A prop placed on a world's map: the tool, its cell and its placement id (mapId). */
data class PointTool(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("tool")
    var tool: WorldToolSO? = null,
    @SerializedName("toolEffectExt")
    var toolEffectExt: List<ToolEffectExt>? = null,
    @SerializedName("x")
    var x: Int = 0,
    @SerializedName("y")
    var y: Int = 0,
) {
    /** The tool as the map holds it: a copy carrying this placement's id and effect data. */
    fun wrap(): WorldToolSO? = tool?.copy()?.also {
        it.mapId = id
        it.toolEffectExt = toolEffectExt
    }
}
