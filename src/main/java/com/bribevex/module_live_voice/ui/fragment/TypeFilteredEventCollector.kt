/*
 * Wraps a downstream collector and forwards only the events whose type equals the owning flow's
 * type, dropping the rest.
 */
package com.bribevex.module_live_voice.ui.fragment

import com.bribevex.common.Event

import kotlinx.coroutines.flow.FlowCollector

// 类型过滤的 Event [FlowCollector]。
internal class TypeFilteredEventCollector(
    private val collector: FlowCollector<Event>,
    private val flow: TypeFilteredEventFlow,
) : FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        // The comparison uses ==, so EventType's equals decides what matches.
        if (value.type == flow.type) {
            collector.emit(value)
        }
    }
}
