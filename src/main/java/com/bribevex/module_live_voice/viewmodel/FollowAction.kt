/*
 * Callable action that launches a request on the view model asking for the opposite of the user's
 * current follow state, passing the optional success callback through.
 */
package com.bribevex.module_live_voice.viewmodel

import com.bribevex.data.network.response.UserInfoVO

class FollowAction(
    val userInfo: UserInfoVO,
    val vm: LiveVoiceVM,
    val onSuccess: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        vm.request(true) {
            followSuspend(
                userInfo.id,
                !userInfo.isFollowed,
                userInfo,
                onSuccess
            )
        }
    }
}
