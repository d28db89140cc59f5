/*
 * Loads the house detail for the view model's house and publishes it paired with the request type.
 */
package com.bribevex.module_live_voice.viewmodel

import com.bribevex.module_live_voice.repository.LiveRepository

suspend fun houseDetailSuspend(
    vm: LiveVoiceVM,
    type: GetHouseDetailType
) {

    vm.onGetHouseDetail.value = LiveRepository.getVoiceDetail(vm.houseId) to type
}
