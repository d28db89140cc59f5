package com.bribevex.common.ui.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bribevex.common.databinding.LayoutInputFormBinding

/** A form row: its title, an input area with optional start and end icons, and a counter. */
class InputFormLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val binding: LayoutInputFormBinding

    init {
        orientation = VERTICAL
        binding = LayoutInputFormBinding.inflate(LayoutInflater.from(context), this)
    }
}
