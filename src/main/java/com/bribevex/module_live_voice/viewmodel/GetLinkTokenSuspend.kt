/*
 * Fetches link tokens and publishes them to the view model's observers.
 */
package com.bribevex.module_live_voice.viewmodel

import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.request.LinkMicTokenListVO

suspend fun getLinkTokenSuspend(
    tokenListVO: LinkMicTokenListVO,
    vm: LiveVoiceVM
) {

    val values = CommonRepository.getLinkToken(tokenListVO).value

    // Null results are dropped, leaving the previous value.
    values?.let {
        vm.onGetLinkToken.value = it
    }
}
