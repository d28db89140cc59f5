/*
 * Sends the follow change, updates the user's cached status, then runs the optional callback.
 */
package com.bribevex.module_live_voice.viewmodel

import com.bribevex.data.network.response.FollowState
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.service.WMServiceManager

suspend fun followSuspend(
    userId: Long,
    newFollowState: Boolean,
    userInfo: UserInfoVO,
    onSuccess: (() -> Unit)?
) {
    WMServiceManager.commonService.follow(userId, newFollowState)
    // True maps to eachFollow and false to none, whatever the prior status was.
    if (newFollowState) {
        userInfo.followStatus = FollowState.eachFollow
    } else {
        userInfo.followStatus = FollowState.none
    }
    onSuccess?.invoke()
}
