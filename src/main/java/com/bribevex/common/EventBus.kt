package com.bribevex.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/** The app-wide events; each comment names the value an event carries. */
enum class EventType {
    /** Pair<Boolean, Int>: keyboard shown, keyboard height. */
    KeyboardChange,
    /** Boolean: network available. */
    NetworkChange,
    /** LikeAnimSO. */
    ProfileLikeAnim,
    ProfileLikeFinish,
    /** the user id whose card opens. */
    ProfileOpenCard,
    /** Int: the RTC error code. */
    RtcLinkError,
    /** Boolean. */
    RecreateLinkToken,
}

data class Event(val type: EventType, val value: Any?)

/**
 * A hot stream of app-wide events: collectors see what is posted while they collect.
 */
object EventBus {
    private val events = MutableSharedFlow<Event>(extraBufferCapacity = 64)
    val eventBus: SharedFlow<Event> = events

    fun postEventGlobal(type: EventType, value: Any?) {
        events.tryEmit(Event(type, value))
    }

    /**
     * Calls block with each value of type posted while owner is alive; values of another type are
     * skipped, and an event without a value reaches an Any subscriber as Unit.
     */
    inline fun <reified T> subEvent(owner: LifecycleOwner, type: EventType, noinline block: (T) -> Unit) {
        owner.lifecycleScope.launch {
            eventBus.filter { it.type == type }.collect {
                val value = it.value ?: Unit
                if (value is T) block(value)
            }
        }
    }
}
