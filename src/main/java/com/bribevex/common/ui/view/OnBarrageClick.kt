/*
 * Callback interface with one no-argument method, onCLick.
 */
package com.bribevex.common.ui.view

interface OnBarrageClick {
    fun onCLick()
}
