/*
 * Loads another user's profile, follows or unfollows them, and resolves where to join them,
 * posting each result to its own XLiveData for the screen to observe. Set userID first;
 * getUserInfo skips while it is 0.
 */
package com.bribevex.module_profile.viewmodel

import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.FollowState
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.service.WMServiceManager

class OtherProfileViewModel : BaseViewModel() {
    var userID = 0L
    var onEnterVoice = XLiveData<Long>()
    var onEnterWorld = XLiveData<Long>()
    var onGetUserInfo = XLiveData<UserInfoVO>()
    var onFollowStateChange = XLiveData<FollowState>()

    fun getUserInfo() {
        if (userID == 0L) return
        request(showLoading = true) {
            onGetUserInfo.value = CommonRepository.getUserInfo(userID)
        }
    }

    fun follow(follow: Boolean) {
        request(showLoading = true) {
            onFollowStateChange.value = WMServiceManager.commonService.follow(userID, follow)
        }
    }

    fun getVoiceId(id: Long) {
        request {
            CommonRepository.getVoiceId(id).let {
                // A positive worldId wins; otherwise houseId is posted even when zero, so worldId
                // 0 with houseId 7 sends 7 to onEnterVoice.
                if (it.worldId > 0L) onEnterWorld.value = it.worldId
                else onEnterVoice.value = it.houseId
            }
        }
    }
}
