/*
 * A no-argument action that starts the fragment's preview when invoked.
 */
package com.bribevex.module_live_voice.ui.fragment

private class StartPreviewAction(private val fragment: MetaverseFragment) : () -> Unit {

    override fun invoke() {
        fragment.startPreview()
    }


}
