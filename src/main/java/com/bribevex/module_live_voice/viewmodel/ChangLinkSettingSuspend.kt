/*
 * Saves the link switch remotely, then copies it into the view model on success.
 */
package com.bribevex.module_live_voice.viewmodel

import com.bribevex.common.repository.CommonRepository

suspend fun changLinkSettingSuspend(
    enable: Boolean,
    vm: LiveVoiceVM
) {
    CommonRepository.putLinkSwitch(enable)
    vm.linkSetting = enable
}
