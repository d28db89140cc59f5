/*
 * Wraps an event flow so a collector receives only events whose type equals the given type, in
 * source order.
 */
package com.bribevex.module_live_voice.ui.fragment

import com.bribevex.common.Event
import com.bribevex.common.EventType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventTypeFilterFlow(
    private val source: Flow<Event>,
    private val type: EventType
) : Flow<Event> {
    override suspend fun collect(collector: FlowCollector<Event>) {
        // Each collect call starts a fresh collection of the source.
        source.collect(object : FlowCollector<Event> {
            override suspend fun emit(value: Event) {
                if (value.type == type) {
                    collector.emit(value)
                }
            }
        })
    }
}
