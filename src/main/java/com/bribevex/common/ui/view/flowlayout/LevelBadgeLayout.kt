/*
 * Like the plain badge view, but it inflates the level badge layout. A non-null label goes to
 * loadIcon; otherwise icon is cast to Int and used as a drawable resource.
 */
package com.bribevex.common.ui.view.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.bribevex.common.ext.loadIcon
import com.bribevex.widget.R

class LevelBadgeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    BaseFlowLabel {
    init {
        inflate(context, R.layout.level_badge_layout, this)
    }
    /**
     * Declared after the init block, so it runs after inflation and the lookup finds the inflated
     * child.
     */
    private val iconView: ImageView = findViewById(R.id.badge_icon)
    override fun setLabelText(label: String?, icon: Any?, size: Int?) {
        if (label!=null){
            iconView.loadIcon(label)
        }else{
            iconView.setImageResource(icon as Int)
        }

    }
}
