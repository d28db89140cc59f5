package com.bribevex.common.viewmodel

import android.graphics.Rect
import android.widget.ImageView
import com.bribevex.common.base.eventVM
import com.previewlibrary.enitity.BondsView

/** Opens the picture at url full screen, growing out of this view; thumb shows until it is loaded. */
fun ImageView.show(url: String?, thumb: String? = null) {
    url ?: return
    val rect = Rect()
    getGlobalVisibleRect(rect)
    eventVM.startPreView(BondsView(url, thumb, rect))
}

fun show(view: android.view.View, url: String?, thumb: String? = null) {
    (view as? ImageView)?.show(url, thumb)
}
