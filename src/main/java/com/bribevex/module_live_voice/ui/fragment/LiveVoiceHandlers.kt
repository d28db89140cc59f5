package com.bribevex.module_live_voice.ui.fragment

import android.content.Context
import com.bribevex.common.ui.view.OnBarrageClick
import com.bribevex.data.live.RtmMsg
import com.bribevex.data.service.IRtmChannelHandler
import com.sankuai.waimai.router.common.DefaultUriRequest

/** Kicked out of the room: the notice's button leaves it. */
internal fun kickOutHandler(fragment: LiveVoiceFragment): () -> Unit = { fragment.leaveRoom() }

/** The linked room's channel, once joined, is handled by the room. */
internal fun linkRtmCallback(fragment: LiveVoiceFragment): (IRtmChannelHandler) -> Unit =
    { fragment.initLinkRtmChannelHandler(it) }

/** A barrage line opens its sender's card. */
internal fun barrageClickHandler(fragment: LiveVoiceFragment, msg: RtmMsg) = object : OnBarrageClick {
    override fun onCLick() {
        msg.from?.id?.let { fragment.showUserCardMenu(it) }
    }
}

/** Opens the page at path, the pairs going with it as the page's extras. */
fun Context.router(path: String, vararg extras: Pair<String, Any?>) {
    val request = DefaultUriRequest(this, path)
    extras.forEach { (key, value) ->
        when (value) {
            is Long -> request.putExtra(key, value)
            is Int -> request.putExtra(key, value)
            is Boolean -> request.putExtra(key, value)
            null -> Unit
            else -> request.putExtra(key, value.toString())
        }
    }
    request.start()
}
