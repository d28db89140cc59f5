/*
 * Cold Flow that filters upstream events by type. Each collect subscribes to upstream anew and
 * routes every event through a collector that checks this flow's type.
 */
package com.bribevex.module_chat.ui.fragment

import com.bribevex.common.Event
import com.bribevex.common.EventType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GroupFragmentSubEventFlow(
    private val upstream: Flow<Event>,
    val type: EventType
) : Flow<Event> {
    override suspend fun collect(collector: FlowCollector<Event>) {
        upstream.collect(GroupFragmentSubEventCollector(collector, this))
    }
}
