/*
 * A no-argument callback that asks the fragment's view model to make the captured user an admin.
 */
package com.bribevex.module_live_voice.ui.fragment

import com.bribevex.data.network.response.UserInfoVO

class AdminAction(private val fragment: LiveVoiceFragment, private val userInfo: UserInfoVO) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.setAdmin(userInfo.id)
    }
}
