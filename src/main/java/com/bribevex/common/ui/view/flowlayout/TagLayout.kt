/*
 * Fills a chip's text and icon from a flow label. Without an icon the text gets a leading # and
 * the icon view is hidden.
 */
package com.bribevex.common.ui.view.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bribevex.common.databinding.LiveItemTagBinding
import com.bribevex.common.ext.loadIcon

/** A tag chip: its icon (resource id or url) before its text; a tag without an icon ("" or null) reads "#tag". */
class TagLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BaseFlowLabel {
    /**
     * Attached to this view at inflation, so the chip holds its text and icon views for its whole
     * life.
     */
    private val vb = LiveItemTagBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setLabelText(label: String?, icon: Any?, size: Int?) {
        val noIcon = icon == null || icon == ""
        // With no icon, a null label reads just "#"; with an icon, a null label leaves the text
        // empty.
        vb.recText.text = if (noIcon) "#${label.orEmpty()}" else label
        // A null size keeps whatever text size the view had before.
        size?.let { vb.recText.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
        vb.recIcon.visibility = if (noIcon) View.GONE else View.VISIBLE
        // An icon of any other type stays visible and keeps the image it showed before.
        when (icon) {
            is Int -> vb.recIcon.setImageResource(icon)
            is String -> vb.recIcon.loadIcon(icon)
        }
    }
}
