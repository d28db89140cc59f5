// Replacement of the unserved image-preview library's item interface: one image of a preview, with its thumbnail's bounds.
package com.previewlibrary.enitity

import java.io.Serializable

/**
 * One image of a preview. It travels to the preview screen inside the Intent, so it is
 * Serializable. [bounds] is where its thumbnail sits on screen (the enter/exit animation's end).
 */
interface IThumbViewInfo : Serializable {
    val bounds: ThumbRect?
    val viewUrl: String
    val viewThumbUrl: String?
}
