/*
 * A no-argument action that navigates the given metaverse fragment back through navBack.
 */
package com.bribevex.module_live_voice.ui.fragment

import com.bribevex.common.ext.navBack

private class NavBackAction constructor(private val fragment: MetaverseFragment) : () -> Unit {
    override operator fun invoke() {
        fragment.navBack()
    }
}
