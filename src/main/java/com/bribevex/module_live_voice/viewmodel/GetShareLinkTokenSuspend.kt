/*
 * Fetches link tokens and pairs each request entry with the token at the same position, publishing
 * the resulting link targets to the view model.
 */
package com.bribevex.module_live_voice.viewmodel

import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.live.LinkTarget
import com.bribevex.data.network.request.LinkMicTokenListVO

suspend fun getShareLinkTokenSuspend(
    tokenListVO: LinkMicTokenListVO,
    vm: LiveVoiceVM
) {

    val values = CommonRepository.getLinkToken(tokenListVO).value

    val flatMap = ArrayList<LinkTarget>()

    // A null request list publishes an empty list.
    tokenListVO.values?.let {
        it.forEachIndexed { index, linkMicTokenVO ->

            flatMap.add(LinkTarget(linkMicTokenVO.houseId!!, values!![index], linkMicTokenVO.uid))
        }
    }

    vm.onGetLinkTokenShare.value = flatMap
}
