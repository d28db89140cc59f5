/*
 * Pairs a menu entry's text with an integer icon value, compared by value.
 */
package com.bribevex.module_chat.ui.data

data class MenuSO(
    val menu: String,
    val icon: Int
)
