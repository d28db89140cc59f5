/*
 * Defines a FrameLayout that inflates the live-follow tip layout into itself when built and
 * exposes the binding for its views.
 */
package com.bribevex.module_chat.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bribevex.module_chat.databinding.ChatTipLiveFollowBinding

class LiveFollowTip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val viewBinding = ChatTipLiveFollowBinding.inflate(LayoutInflater.from(context), this, true)

}
