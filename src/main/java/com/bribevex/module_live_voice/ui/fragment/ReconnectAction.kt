/*
 * An action that asks the fragment's view model to reconnect, passing along the captured Long,
 * which may be null.
 */
package com.bribevex.module_live_voice.ui.fragment

private class ReconnectAction constructor(
    private val fragment: MetaverseFragment,
    private val value: Long?,
) : () -> Unit {

    override operator fun invoke() {
        fragment.viewModel.reconnection(value)
    }
}
