package com.bribevex.common.ui.view.flowlayout

/** A label shown in a flow of labels: its text, icon (resource id or url) and text size. */
interface BaseFlowLabel {
    fun setLabelText(label: String?, icon: Any?, size: Int?)
}
