/*
 * Container view that inflates the live-room upper layout into itself and exposes the binding.
 */
package com.bribevex.module_live_voice.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.bribevex.module_live_voice.databinding.LiveLayoutLiveroomUpperBinding

class VoiceRoomUpperLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Attached to this layout on construction, so callers reach the child views through
     * viewBinding.
     */
    val viewBinding: LiveLayoutLiveroomUpperBinding = LiveLayoutLiveroomUpperBinding.inflate(
        LayoutInflater.from(context), this, true
    )

}
