/*
 * Downstream wrapper for a type-filtered flow that forwards only events whose type equals the
 * owning flow's type.
 */
package com.bribevex.module_chat.ui.fragment

import com.bribevex.common.Event

import kotlinx.coroutines.flow.FlowCollector

class GroupFragmentSubEventCollector(
    private val collector: FlowCollector<Event>,
    private val outer: GroupFragmentSubEventFlow
) : FlowCollector<Event> {
    override suspend fun emit(event: Event) {
        // Events of any other type are dropped silently and never reach the downstream collector.
        if (event.type != outer.type) {
            return
        }
        collector.emit(event)
    }
}
