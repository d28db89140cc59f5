/*
 * Callable action that reloads the house detail with the same request type through the view model.
 */
package com.bribevex.module_live_voice.viewmodel

class HouseDetailRetryAction(
    val vm: LiveVoiceVM,
    val type: GetHouseDetailType
) : () -> Unit {
    override fun invoke() {
        vm.request {
            houseDetailSuspend(vm, type)
        }
    }
}
