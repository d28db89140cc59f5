package com.bribevex.module_live_voice.data

import com.bribevex.data.network.response.UserBriefSO

data class VoiceNormalUser(var user: UserBriefSO? = null) : IVoiceRoomListItem {
    /**
     * Always ITEM, whether or not user is null.
     */
    override val itemType: Int
        get() = IVoiceRoomListItem.ITEM
}
