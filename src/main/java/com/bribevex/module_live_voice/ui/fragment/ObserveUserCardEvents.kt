/*
 * Collects events of the given type from the bus, reads each payload as a user id and opens that
 * user's card menu.
 */
package com.bribevex.module_live_voice.ui.fragment

import com.bribevex.common.EventBus
import com.bribevex.common.EventType

import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

// 订阅指定类型的 Event，并弹出对应用户的卡片菜单。
internal suspend fun LiveVoiceFragment.observeUserCardEvents(type: EventType) = TypeFilteredEventFlow(EventBus.eventBus, type)
    .onEach {
        // A payload that is not a Long throws and ends collection.
        val userId = it.value as Long
        showUserCardMenu(userId)
    }.cancellable().collect()
