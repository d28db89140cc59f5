/*
 * Links the group to the view model's house, then marks the house as joined only after that call
 * returns without throwing.
 */
package com.bribevex.module_live_voice.viewmodel

import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.IMGroupItemSO
import com.bribevex.data.network.response.VoiceHouseDetailSO

suspend fun bindGroupLinkHouseSuspend(
    group: IMGroupItemSO,
    vm: LiveVoiceVM,
    house: VoiceHouseDetailSO
) {
    CommonRepository.linkHouseToGroup(group.id!!, vm.houseId)
    house.joinGroup = true
}
