package com.bribevex.module_profile.viewmodel

import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.logFireBaseUser
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.PrivacySetting
import com.bribevex.data.network.response.SocialPlatformUserVO
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.service.WMServiceManager

class SelfSettingViewModel : BaseViewModel() {
    /**
     * Read from the account service on each access, not cached here.
     */
    val tempUser: UserInfoVO?
        @JvmName("tempUserValue") get() {
            return WMServiceManager.accountService.userInfo
        }

    /** The function form LocationFragment calls. */
    fun getTempUser() = tempUser

    val onFinish = XLiveData<Boolean>()
    val editPlatform = XLiveData<Pair<String, String>>()

    fun editPlatform(platform: String, content: String) {
        request(showLoading = true) {
            com.bribevex.common.repository.CommonRepository.setPlatformConfig(platform, content)
            // Local edits run only after the server call returns without throwing.
            (tempUser?.platforms?.firstOrNull { it.platform?.platform == platform }
                // A first link gets its entry, as the server stores it.
                ?: SocialPlatformUserVO(eventVM.socialPlatformListSO?.platforms?.firstOrNull { it.platform == platform }?.copy(content = null))
                    .also { tempUser?.platforms = tempUser?.platforms.orEmpty() + it }).apply {
                platformName = content
                // For the Livehouse platform the new name also becomes the username.
                if (platform == "Livehouse") tempUser?.username = content
            }

            // Kept and shown: Edit profile and my profile rebind on the user's update.
            tempUser?.let { WMServiceManager.accountService.setUser(it) }
            eventVM.changePlatform(platform, content)
            editPlatform.value = Pair(platform, content)
        }
    }

    fun selectTags(list: List<String>) {
        tempUser?.tags = list
        // The editor closes as Save calls this, ending this view model's requests: the tags are stored and their
        // groups joined app-wide (launchNet). Group joins run in a separate request from the store; a null result joins nothing.
        launchNet { storeUser() }
        launchNet {
            CommonRepository
                .getOfficialGroupByTag(list)
                .value?.forEach {
                    CommonRepository.joinGroup(it)
                }
        }
    }

    fun privacySetting(setting: PrivacySetting, status: Boolean) {
        if (status) tempUser?.addPrivacy(setting.toString())
        else tempUser?.removePrivacy(setting.toString())
        updateUser()
    }

    fun updateUser() {
        request { storeUser() }
    }

    private suspend fun storeUser() {
        val vo = CommonRepository.updateUserInfo(tempUser!!)
        // The server's returned user replaces the stored one, not the locally edited copy.
        WMServiceManager.accountService.setUser(vo)
        logFireBaseUser()
    }
}
