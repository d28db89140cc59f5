package com.bribevex.module_live_voice.data

import com.chad.library.adapter.base.entity.MultiItemEntity

interface IVoiceRoomListItem: MultiItemEntity {
    /**
     * These are the itemType values: TITLE for headers, ITEM for user rows.
     */
    /** A row the list's click opens: type 0 is a user, customData its id. */
    interface VoiceRoomItem {
        val type: Int
        val customData: Any?
    }

    companion object {
        val TITLE = 1
        val ITEM = 2
    }
}
