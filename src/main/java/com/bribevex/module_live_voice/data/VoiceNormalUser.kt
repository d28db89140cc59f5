/*
 * Wraps an optional user as an ITEM row of the voice room list, clickable as type 0 with the
 * user's id as its data.
 */
package com.bribevex.module_live_voice.data

import com.bribevex.data.network.response.UserBriefSO

data class VoiceNormalUser(var user: UserBriefSO? = null) : IVoiceRoomListItem, IVoiceRoomListItem.VoiceRoomItem {
    override val type: Int get() = 0
    /**
     * Null when no user is set.
     */
    override val customData: Any? get() = user?.id

    override val itemType: Int
        get() = IVoiceRoomListItem.ITEM
}
