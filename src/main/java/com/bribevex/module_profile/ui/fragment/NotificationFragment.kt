/*
 * Shows three push-notification switches backed by SysSettingViewModel. initData requests the
 * settings. When they arrive, the observer sets each switch from its matching entry and then
 * attaches listeners that post every later toggle of that switch back as a PushSetting.
 */
package com.bribevex.module_profile.ui.fragment

import android.os.Bundle
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.data.network.response.PushSetting
import com.bribevex.module_profile.R
import com.bribevex.module_profile.databinding.ProfileFragmentNotificationBinding
import com.bribevex.module_profile.viewmodel.SysSettingViewModel

class NotificationFragment :
    BaseVmFragment<ProfileFragmentNotificationBinding, SysSettingViewModel>() {
    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.titleBar.title.text = getString(R.string.profile_notifications)
    }

    override fun initData() {
        viewModel.getPushSetting()
    }

    override fun initObserver() {
        viewModel.onGetPushSetting.observe(this) {
            it.settings?.forEach { so ->
                when (so.setting ?: return@forEach) {
                    PushSetting.new_message -> viewBinding.btnPush.isChecked = so.status ?: true
                    PushSetting.recommend_group -> viewBinding.btnGroupPush.isChecked =
                        so.status ?: true

                    PushSetting.recommend_voice -> viewBinding.btnVoicePush.isChecked =
                        so.status ?: true

                    else -> {}
                }
            }
            // Listeners are attached only after the fetched states are applied, so setting those
            // states on the first result does not post them back.
            viewBinding.btnGroupPush.setOnCheckedChangeListener { _, isChecked ->
                viewModel.postPushSetting(PushSetting.recommend_group, isChecked)
            }
            viewBinding.btnPush.setOnCheckedChangeListener { _, isChecked ->
                viewModel.postPushSetting(PushSetting.new_message, isChecked)
            }
            viewBinding.btnVoicePush.setOnCheckedChangeListener { _, isChecked ->
                viewModel.postPushSetting(PushSetting.recommend_voice, isChecked)
            }
        }
    }
}
