/*
 * Sends a kick request for one user through the fragment's socket manager, using a MetaKickSO that
 * carries only that user's id.
 */
package com.bribevex.module_live_voice.ui.fragment

import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.module_live_voice.data.request.MetaKickSO

internal class KickUserAction constructor(
    private val userInfo: UserInfoVO,
    private val fragment: MetaverseFragment,
) : () -> Unit {

    override operator fun invoke() {
        MetaKickSO().apply {
            this.id = userInfo.id
        }.run { fragment.socketManager.sendMsg(this) }
    }
}
