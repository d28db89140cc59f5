/*
 * Handles a failed house-detail load: a blocked user gets a leave-or-join dialog when init is
 * true, and other errors show a toast and are published to the view model. The dialog's buttons
 * run HouseDetailErrorAction or HouseDetailRetryAction.
 */
package com.bribevex.module_live_voice.viewmodel

import com.hjq.toast.ToastUtils
import com.bribevex.common.ext.currentActivity
import com.bribevex.common.ext.parseError
import com.bribevex.network.ext.msg
import com.bribevex.widget.ext.showConfirmDialog

class HouseDetailErrorHandler(
    val init: Boolean?,
    val vm: LiveVoiceVM,
    val type: GetHouseDetailType
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Errors that parseError does not turn into a response are ignored here.
        it.parseError()?.let { response ->
            // A blocked user entering the house may still choose to join
            if (response.code == "user.blocked" && init == true) {
                currentActivity?.showConfirmDialog(
                    response.desc,
                    "Leave",
                    "Join anyway",
                    HouseDetailErrorAction(vm, it),
                    HouseDetailRetryAction(vm, type)
                )
            } else {
                it.msg?.let { msg ->
                    ToastUtils.show(msg)
                }
                vm.onGetHouseError.value = it
            }
        }
    }
}
