/*
 * Pairs a user brief with a follow state and a mutable isMaster flag that starts false.
 */
package com.bribevex.data.network.response

import com.bribevex.data.service.WMServiceManager

data class VoiceHouseUser(var user: UserBriefSO, var followState: FollowState = FollowState.none) {
    var isMaster = false
    /**
     * Compares against the current account's id on every read.
     */
    val isSelf: Boolean
        get() = WMServiceManager.getAccountService()
            .userInfo?.id == user.id
}
