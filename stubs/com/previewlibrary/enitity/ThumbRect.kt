// Replacement of the unserved image-preview library's rectangle: a Serializable copy of a thumbnail's on-screen Rect.
package com.previewlibrary.enitity

import android.graphics.Rect
import java.io.Serializable

/** android.graphics.Rect is not Serializable; this keeps its four edges so it can go in an Intent. */
class ThumbRect(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
) : Serializable {

    /** A null rect gives an empty one. */
    constructor(rect: Rect?) : this(rect?.left ?: 0, rect?.top ?: 0, rect?.right ?: 0, rect?.bottom ?: 0)

    fun toRect(): Rect = Rect(left, top, right, bottom)
}
