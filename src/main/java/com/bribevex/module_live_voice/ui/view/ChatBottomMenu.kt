/*
 * A FrameLayout that, when constructed, inflates the chat group bottom menu layout into itself and
 * exposes the resulting binding.
 */
package com.bribevex.module_live_voice.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.bribevex.module_chat.databinding.ChatGroupBottomMenuBinding

class ChatBottomMenu @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent and attached, so the menu layout becomes this
     * FrameLayout's child and callers reach its views through viewBinding.
     */
    val viewBinding =
        ChatGroupBottomMenuBinding.inflate(LayoutInflater.from(context), this, true)

}
