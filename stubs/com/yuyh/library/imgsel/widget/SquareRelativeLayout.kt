// Replacement of the unserved image-selector library's grid cell: a RelativeLayout as tall as it is wide.
package com.yuyh.library.imgsel.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/** Grid cell of the image picker: its height always equals the width the grid gives it. */
class SquareRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
