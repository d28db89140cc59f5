package com.bribevex.module_live_voice.ui.fragment

import com.bribevex.common.base.appContext
import com.bribevex.common.util.DeviceUuidFactory

/** This install's settings that the room's commands carry. */
object Config {
    /** The device id a link command's did names: the id the server knows this install by. */
    val DEVICE_ID: String get() = DeviceUuidFactory.getMid(appContext)
}
