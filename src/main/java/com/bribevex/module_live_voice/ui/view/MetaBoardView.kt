/*
 * Shows a popup card for a map prop: its memo thumbnail, its description, and report and close
 * buttons. The card is placed just above the prop's position. initView must run first, because
 * until then viewBinding is null and bind, hide and isVisible do nothing to any view. bind fills
 * the card, then after 100 ms positions it and makes it visible.
 */
package com.bribevex.module_live_voice.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bribevex.common.ext.ReportType
import com.bribevex.common.ext.currentActivity
import com.bribevex.common.ext.delay
import com.bribevex.common.ext.isVisible
import com.bribevex.common.ext.loadIcon
import com.bribevex.common.ext.showReportDialog
import com.bribevex.common.viewmodel.show
import com.bribevex.metaverse.data.MapProp
import com.bribevex.metaverse.ui.MetaverseMap
import com.bribevex.module_live_voice.databinding.LayoutMetaBoardBinding
import com.bribevex.widget.ext.dp

class MetaBoardView {

    /**
     * Stays null until initView inflates the layout.
     */
    var viewBinding: LayoutMetaBoardBinding?= null

    fun initView(parent: FrameLayout) {
        viewBinding = LayoutMetaBoardBinding.inflate(LayoutInflater.from(parent.context))
        val lp = FrameLayout.LayoutParams(186.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        parent.addView(viewBinding!!.root, lp)
        //点击牌子不穿透到地图点击
        viewBinding?.boardLayout?.setOnClickListener { }
    }

    val isVisible: Boolean get() {
        return viewBinding?.root.isVisible()
    }

    fun hide() {
        // INVISIBLE keeps the root laid out, so its width and height stay available to alignPos on
        // the next bind.
        viewBinding?.root?.visibility = View.INVISIBLE
    }

    private var bindProp: MapProp?= null
    fun bind(prop: MapProp) {
        bindProp = prop
        viewBinding?.apply {
            btnClose.setOnClickListener {
                root.visibility = View.INVISIBLE
            }
            btnReport.setOnClickListener {
                currentActivity?.apply {
                    showReportDialog(prop.prop?.id, ReportType.metaProp, prop.prop?.mapId)
                }
            }

            // When there is no thumbnail the image is set to GONE, so it takes no space and the
            // card's height shrinks.
            if (prop.prop?.extMemoThumb == null) {
                icon.visibility = View.GONE
            } else {
                icon.visibility = View.VISIBLE
                icon.loadIcon(prop.prop?.extMemoThumb)
                icon.setOnClickListener {
                    icon.show(prop.prop?.extMemoUrl, prop.prop?.extMemoThumb)
                }
            }
            content.text = prop.prop?.extMemoDesc

            // alignPos reads the root's width and height, which are zero before the view is laid
            // out. Here it runs 100 ms after binding instead of inline.
            delay(100) {
                alignPos()
                root.visibility = View.VISIBLE
            }
        }
    }

    private fun alignPos() {
        // Returns without moving the card if bind or initView has not run.
        val bindProp = bindProp ?: return
        val viewBinding = viewBinding ?: return
        val view = viewBinding.root ?: return
        // The card's centre, left + width/2, works out to curX + GRID_SIZE/2. This centres the
        // card over a GRID_SIZE-wide cell that starts at curX, and the next line puts the card's
        // bottom edge 2 px above curY.
        val left = bindProp.curX() - (view.width - MetaverseMap.GRID_SIZE) / 2
        val top = bindProp.curY() - view.height - 2
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        layoutParams.leftMargin = left.toInt()
        layoutParams.topMargin = top.toInt()
        view.layoutParams = layoutParams
    }
}
