/*
 * Sends a voice invite to a user, or cancels it when the map holds true for that user's id, then
 * shows a success toast.
 */
package com.bribevex.common.ext

import com.hjq.toast.ToastUtils
import com.bribevex.common.R
import com.bribevex.common.repository.CommonRepository

suspend fun sendVoiceInvite(id: Long, userId: Long, items: Map<String, Boolean?>) {
    val cancel = items[userId.toString()] == true
    CommonRepository.getInvite(
        id,
        userId,
        cancel

    )
    ToastUtils.show(getStringExt(R.string.live_invite_success))
}
