/*
 * A FrameLayout that inflates LayoutPopmenuSingleBinding into itself and exposes the binding as
 * viewBinding, so callers reach its views directly.
 */
package com.bribevex.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.bribevex.common.databinding.LayoutPopmenuSingleBinding

class PopMenuSingle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val viewBinding = LayoutPopmenuSingleBinding.inflate(LayoutInflater.from(context), this, true)

}
