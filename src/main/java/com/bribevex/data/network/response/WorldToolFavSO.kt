/*
 * Favourited tool entry that reads image details from the first toolEffectExt entry typed
 * "imageShow".
 */
package com.bribevex.data.network.response

class WorldToolFavSO {
    var tool: WorldToolSO? = null
    var id: String? = null
    var toolEffectExt: List<ToolEffectExt>? = null
        /**
         * Outside code can read the list but cannot assign it.
         */
        private set

    /**
     * True exactly when some entry has type "imageShow", whatever its values.
     */
    fun canShowImage(): Boolean {
        return toolEffectExt?.firstOrNull { it ->
            it.type == "imageShow"
        } != null
    }
    fun getImgUrl(): String? {
        return toolEffectExt?.firstOrNull {
            it.type == "imageShow"
        }?.valX
    }

    val imgThumb: String? @JvmName("imgThumb") get() = getImgThumb()

    fun getImgThumb(): String? {
        return toolEffectExt?.firstOrNull {
            it.type == "imageShow"
        }?.thumbVal
    }

}
