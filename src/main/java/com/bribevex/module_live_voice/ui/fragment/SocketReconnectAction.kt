/*
 * An action that asks the fragment's view model to reconnect with no argument.
 */
package com.bribevex.module_live_voice.ui.fragment

private class SocketReconnectAction constructor(private val fragment: MetaverseFragment) :
    () -> Unit {
    override operator fun invoke() {
        fragment.viewModel.reconnection()
    }
}
