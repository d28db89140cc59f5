package com.bribevex.widget.views

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * PopupWindow whose drop-down stays below its anchor: on Android 7 and later a MATCH_PARENT popup
 * shown with showAsDropDown covers the whole screen, so its height is cut to the space below the
 * anchor first.
 */
class FixedPopupWindow(contentView: View, width: Int, height: Int) :
    PopupWindow(contentView, width, height, true) {

    private val fillsBelowAnchor = height == ViewGroup.LayoutParams.MATCH_PARENT

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && fillsBelowAnchor) {
            val visible = Rect()
            anchor.getGlobalVisibleRect(visible)
            height = anchor.resources.displayMetrics.heightPixels - visible.bottom
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }
}
