/*
 * Sends a punish request of type 6 for uid, with houseId as its second id.
 */
package com.bribevex.module_live_voice.viewmodel

import com.bribevex.common.repository.CommonRepository

internal suspend fun LiveVoiceVM.kickUser(uid: Long) =
    CommonRepository.punish(6, uid.toString(), secondId = houseId.toString())
