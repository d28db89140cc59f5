/*
 * The kick option for one user: an admin kicks directly through the fragment, and anyone else gets
 * a kick-type punish dialog for this room.
 */
package com.bribevex.module_live_voice.ui.fragment

import com.bribevex.common.ext.PunishType
import com.bribevex.common.ext.showPunishDialog
import com.bribevex.data.network.response.UserInfoVO

class KickAction(private val fragment: LiveVoiceFragment, private val userInfo: UserInfoVO) : () -> Unit {
    override fun invoke() {
        if (fragment.viewModel.isAdmin) {
            fragment.kickUser(userInfo.id)
        }else{
            // The room's houseId is passed as a string.
            fragment.showPunishDialog(userInfo.id,PunishType.kick, false, fragment.viewModel.houseId.toString())
        }
    }

}
