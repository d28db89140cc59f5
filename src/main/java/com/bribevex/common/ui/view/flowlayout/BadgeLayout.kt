/*
 * A frame layout that inflates its badge layout and shows one image in it, filled through
 * setLabelText; the size argument is not read.
 */
package com.bribevex.common.ui.view.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.bribevex.common.ext.loadIcon
import com.bribevex.widget.R

class BadgeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    BaseFlowLabel {
    init {
        inflate(context, R.layout.badge_layout, this)
    }

    private val iconView: ImageView = findViewById(R.id.badge_icon)
    override fun setLabelText(
        label: String?,
        icon: Any?,
        size: Int?
    ) {

        // A non-null label wins and returns at once, so any icon passed with it is ignored.
        label?.let {
            iconView.loadIcon(label)
            return
        }

        // If the icon is null or not an Int, the image is left as it was.
        if (icon is Int){
            iconView.setImageResource(icon)
        }
    }

}
