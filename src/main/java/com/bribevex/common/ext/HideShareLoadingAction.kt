/*
 * Function object that hides the loading view of a share dialog binding when invoked.
 */
package com.bribevex.common.ext

import android.view.View
import com.bribevex.common.databinding.DialogShareBinding

class HideShareLoadingAction(private val vb: DialogShareBinding):  () -> Unit{
    override fun invoke() {
        vb.loadingView.visibility = View.GONE
    }
}
