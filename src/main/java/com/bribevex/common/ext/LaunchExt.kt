package com.bribevex.common.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bribevex.common.R
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.live.Cmd
import com.bribevex.data.service.WMServiceManager
import com.hjq.toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Runs a request of this screen with the loading dialog shown until it ends. */
fun LifecycleOwner.launchLoading(block: suspend CoroutineScope.() -> Unit): Job = launchNet(showLoading = true, block = block)

/**
 * Sends an admin's punishment of a user, room or message. The server takes the type as the
 * ordinal + 1, as PunishReasonClick and the room's mute (4) and kick (6) send it. tip (a room's
 * mute, kick or removal: not a ban) confirms it to the admin; a ban (warning, live or account) is
 * confirmed too and sent to the punished user as Cmd 3001 with the punishment's name, as
 * ReportActivity's ban path does, and their main screen shows it.
 */
fun Fragment.punish(id: Any?, type: PunishType, tip: Boolean, reason: String, secondId: String?) {
    launchLoading {
        CommonRepository.punish(type.ordinal + 1, id?.toString(), reason, secondId = secondId)
        if (tip) ToastUtils.show(getString(R.string.informed))
        else {
            ToastUtils.show("punished successfully")
            val name = when (type) {
                PunishType.live -> "punish_forbid_user_live"
                PunishType.account -> "punish_clean_user"
                else -> "punish_warn_user"
            }
            WMServiceManager.rtmService.sendP2PCmd(Cmd.wrap(Cmd.RTM_CMD_3001_BAN, id?.toString(), null, name), id.toString().toLong())
        }
    }
}
