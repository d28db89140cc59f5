/*
 * Header row of the voice room list, always of type TITLE, whose text is the string looked up from
 * title formatted with num.
 */
package com.bribevex.module_live_voice.data

import com.bribevex.common.ext.getStringExt

data class VoiceItemTitle(var title: Int, var num: Int) : IVoiceRoomListItem {
    override val itemType: Int
        get() = IVoiceRoomListItem.TITLE

    fun getTitleText(): String {
        return String.format(getStringExt(title), num)
    }
}
