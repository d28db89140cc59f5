package com.bribevex.widget.views

import android.content.Context

object DensityUtil {
    /** dp to pixels with the density of the given context's display, rounded to the nearest pixel. */
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
