/*
 * Defines a FrameLayout that inflates the chat pop-menu layout into itself when constructed and
 * exposes the binding, so callers reach its child views.
 */
package com.bribevex.module_chat.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bribevex.module_chat.databinding.ChatLayoutPopmenuBinding

class GroupMsgPopMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val viewBinding = ChatLayoutPopmenuBinding.inflate(LayoutInflater.from(context), this, true)
}
