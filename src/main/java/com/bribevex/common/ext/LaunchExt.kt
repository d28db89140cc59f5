package com.bribevex.common.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bribevex.common.R
import com.bribevex.common.repository.CommonRepository
import com.hjq.toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Runs a request of this screen with the loading dialog shown until it ends. */
fun LifecycleOwner.launchLoading(block: suspend CoroutineScope.() -> Unit): Job = launchNet(showLoading = true, block = block)

/**
 * Sends an admin's punishment of a user, room or message; tip confirms it to the admin. The server
 * takes the type as the ordinal + 1, as PunishReasonClick and the room's mute (4) and kick (6) send it.
 */
fun Fragment.punish(id: Any?, type: PunishType, tip: Boolean, reason: String, secondId: String?) {
    launchLoading {
        CommonRepository.publish(type.ordinal + 1, id?.toString(), reason, secondId = secondId)
        if (tip) ToastUtils.show(getString(R.string.informed))
    }
}
