package com.bribevex.widget.dialog

import androidx.annotation.DrawableRes

/**
 * One row of the select dialogs and popup menus: the text the click reports back, an optional
 * icon, and [beta], which shows the "Beta" label beside the text.
 */
data class DialogMenuItem(
    val title: String,
    @DrawableRes val icon: Int? = null,
    val beta: Boolean = false
)
