/*
 * Collects the global event bus for one event type until the calling coroutine is cancelled. Each
 * matching value is read as a like-animation payload and sent either to a local like with a big
 * heart or to pkLikeLink.
 */
package com.bribevex.module_live_voice.ui.fragment

import com.bribevex.common.EventBus
import com.bribevex.common.EventType
import com.bribevex.data.network.response.LikeAnimSO

import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class SubEventObserver(private val type: EventType, private val fragment: LiveVoiceFragment) {
    suspend fun observe() {
        EventBus.eventBus.filter {
            it.type == type
        }.map {
            it.value as LikeAnimSO?
        }.onEach {
            val index = fragment.siteAdapter?.indexOf(it!!.uid)
            // The index is null when siteAdapter is null or its indexOf gives null, and then the
            // like goes to pkLikeLink.
            if (index != null) {
                fragment.like(it!!.uid!!, false)
                fragment.viewBinding.likeAnimManagerF.addBigHeart(it.x, it.y)
            } else {
                fragment.pkLikeLink(it!!.uid!!)
            }
        }.cancellable().collect()
    }
}
