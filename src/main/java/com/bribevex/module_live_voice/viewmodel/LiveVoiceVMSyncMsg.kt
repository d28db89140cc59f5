/*
 * Hands an RtmMsg unchanged to the repository's voice-message sync and returns its result.
 */
package com.bribevex.module_live_voice.viewmodel

import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.live.RtmMsg

internal suspend fun LiveVoiceVM.syncMsg(msg: RtmMsg) = CommonRepository.syncVoiceMsg(msg)
