/*
 * Asks the shared repository to cancel the link, passing no arguments.
 */
package com.bribevex.module_live_voice.viewmodel

import com.bribevex.common.repository.CommonRepository

internal suspend fun LiveVoiceVM.stopLink() = CommonRepository.cancelLink()
