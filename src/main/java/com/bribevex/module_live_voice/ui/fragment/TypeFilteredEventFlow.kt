/*
 * Each collect subscribes to the source through a filtering collector, so downstream sees only
 * events of one type.
 */
package com.bribevex.module_live_voice.ui.fragment

import com.bribevex.common.Event
import com.bribevex.common.EventType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 类型过滤的 Event [Flow]。
internal class TypeFilteredEventFlow(private val source: Flow<Event>, val type: EventType) : Flow<Event> {
    override suspend fun collect(collector: FlowCollector<Event>) {
        // The collector is given this flow so it can read type from it.
        source.collect(TypeFilteredEventCollector(collector, this))
    }
}
