package com.bribevex.module_profile.viewmodel

import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.data.network.response.PushSetting
import com.bribevex.data.network.response.PushSettingVO
import com.bribevex.module_profile.repository.ProfileRepository

/**
 * The settings screens' model: the push settings as the server holds them, and each switch posted
 * back one at a time.
 */
class SysSettingViewModel : BaseViewModel() {
    val onGetPushSetting = XLiveData<PushSettingVO>()

    fun getPushSetting() {
        request {
            ProfileRepository.getPushSetting()?.let { onGetPushSetting.value = it }
        }
    }

    fun postPushSetting(setting: PushSetting, status: Boolean) {
        request {
            ProfileRepository.postPushSetting(setting, status)
        }
    }
}
