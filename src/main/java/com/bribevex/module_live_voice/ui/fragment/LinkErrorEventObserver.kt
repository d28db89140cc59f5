/*
 * Listens on the shared event bus for events of one type, logging each one's value as an error
 * code and stopping the fragment's link.
 */
package com.bribevex.module_live_voice.ui.fragment

import com.bribevex.common.EventBus
import com.bribevex.common.EventType
import com.bribevex.common.util.XLog
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach

class LinkErrorEventObserver(
    private val type: EventType,
    private val fragment: LiveVoiceFragment,
) {
    suspend fun subscribe() {

        EventBus.eventBus
            .filter { it.type == type }
            .onEach {
                // A null value passes this cast; a value of another type throws.
                val errCode = it.value as Int?
                XLog.d("LiveHouse", "link error: $errCode")
                fragment.stopLink()
            }
            .cancellable()
            .collect()
    }
}
