/*
 * Binds the finish layout to its view model, and both setup hooks it overrides do nothing.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.os.Bundle
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.module_live_voice.databinding.FragmentLiveFinishBinding
import com.bribevex.module_live_voice.viewmodel.LiveLinkFinishVM

/**
 * Description:直播连线结束
 */
class LiveLinkFinishFragment :
    BaseVmFragment<FragmentLiveFinishBinding, LiveLinkFinishVM>() {

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
    }
}
