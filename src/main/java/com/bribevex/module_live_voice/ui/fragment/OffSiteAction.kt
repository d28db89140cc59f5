/*
 * A no-argument callback that calls the fragment's getOffSite.
 */
package com.bribevex.module_live_voice.ui.fragment

class OffSiteAction(private val fragment: LiveVoiceFragment) : () -> Unit {
    override fun invoke() {
        fragment.getOffSite()
    }
}
