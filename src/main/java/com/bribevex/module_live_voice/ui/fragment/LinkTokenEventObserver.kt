/*
 * Requests a new link token from the fragment's view model for each event of one type on the
 * shared event bus.
 */
package com.bribevex.module_live_voice.ui.fragment

import com.bribevex.common.EventBus
import com.bribevex.common.EventType
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class LinkTokenEventObserver(
    private val type: EventType,
    private val fragment: LiveVoiceFragment,
) {
    suspend fun subscribe() {
        // EventTypeFilterFlow drops events whose type differs from this one.
        EventTypeFilterFlow(EventBus.eventBus, type)
            .onEach {
                // The event only triggers a fresh token request
                fragment.viewModel.getLinkToken()
            }
            .cancellable()
            .collect()
    }
}
