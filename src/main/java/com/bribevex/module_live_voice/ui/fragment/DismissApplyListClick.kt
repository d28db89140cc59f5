/*
 * A click handler, typed as a (View) -> Unit function, that dismisses the dialog it holds and
 * ignores the clicked view.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.app.Dialog
import android.view.View

private class DismissApplyListClick constructor(
    private val dialog: Dialog
) : (
    View
) -> Unit {

    override fun invoke(view: View) {
        dialog.dismiss()
    }

}
