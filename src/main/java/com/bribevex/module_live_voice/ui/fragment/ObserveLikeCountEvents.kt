package com.bribevex.module_live_voice.ui.fragment

import com.bribevex.common.EventBus
import com.bribevex.common.EventType

import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

// 订阅指定类型的 Event，并据此更新点赞数。
internal suspend fun LiveVoiceFragment.observeLikeCountEvents(type: EventType) = TypeFilteredEventFlow(EventBus.eventBus, type)
    .onEach {
        val pair = it.value as Pair<*, *>
        // The payload must be a Pair of numbers: second becomes the count, first the Long.
        // Anything else throws and ends collection.
        viewModel.pushLikeCount((pair.second as Number).toLong(), (pair.first as Number).toLong())
    }.cancellable().collect()
