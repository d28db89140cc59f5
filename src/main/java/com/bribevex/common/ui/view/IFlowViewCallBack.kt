/*
 * Callbacks for a click, showing a delete area, and closing, with a delete flag.
 */
package com.bribevex.common.ui.view

interface IFlowViewCallBack {
    fun onClick()
    fun showDeleteArea()
    fun onClose(delete: Boolean)
}
