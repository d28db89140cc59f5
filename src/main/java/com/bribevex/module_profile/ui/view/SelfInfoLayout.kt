/*
 * FrameLayout that inflates the self-info layout into itself when built and exposes the binding,
 * so callers reach its child views directly.
 */
package com.bribevex.module_profile.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bribevex.module_profile.databinding.ProfileLayoutSelfInfoBinding

class SelfInfoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val viewBinding = ProfileLayoutSelfInfoBinding.inflate(LayoutInflater.from(context), this, true)
}
