/*
 * Callback that publishes the stored error through the view model's house-error value.
 */
package com.bribevex.module_live_voice.viewmodel

class HouseDetailErrorAction(
    val vm: LiveVoiceVM,
    val e: Throwable
) : () -> Unit {
    override fun invoke() {
        vm.onGetHouseError.value = e
    }
}
