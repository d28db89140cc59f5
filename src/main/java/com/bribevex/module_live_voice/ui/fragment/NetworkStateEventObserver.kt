/*
 * Listens on the shared event bus for events of one type, reading each value as a network-enabled
 * flag and showing or hiding the fragment's network-unavailable view to match.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.view.View
import com.bribevex.common.EventBus
import com.bribevex.common.EventType
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach

class NetworkStateEventObserver(
    private val type: EventType,
    private val fragment: LiveVoiceFragment,
) {
    suspend fun subscribe() {
        EventBus.eventBus
            .filter { it.type == type }
            .onEach {
                // A null or non-Boolean value makes this cast throw.
                val networkEnabled = it.value as Boolean
                val binding = fragment.viewBinding
                binding.networkUnavailable.visibility =
                    if (networkEnabled) View.GONE else View.VISIBLE
            }
            .cancellable()
            .collect()
    }
}
