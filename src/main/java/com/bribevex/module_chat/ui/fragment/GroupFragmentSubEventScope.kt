/*
 * Listens on the global event bus for one event type. For a matching event whose value is a pair
 * with a true first element, it opens the bind page when the current user is a visitor.
 */
package com.bribevex.module_chat.ui.fragment

import com.bribevex.common.EventBus
import com.bribevex.common.EventType
import com.bribevex.common.ext.currentActivity
import com.bribevex.common.ext.self
import com.sankuai.waimai.router.Router

import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class GroupFragmentSubEventScope(
    private val type: EventType
) {
    suspend fun collectEvents() {
        // cancellable makes collection check for cancellation before handling each event.
        GroupFragmentSubEventFlow(EventBus.eventBus, type).onEach {
            // A null value is skipped. A non-Pair value, or a non-Boolean first element, throws
            // ClassCastException.
            val pair = it.value as Pair<*, *>?
            if (pair != null && pair.first as Boolean && self?.visitor == true) {
                Router.startPageUri(currentActivity, "/path/bind")
            }
        }.cancellable().collect()
    }
}
