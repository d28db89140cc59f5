package com.bribevex.module_profile.viewmodel

import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.repository.CommonRepository

class DemoVM : BaseViewModel() {
    /**
     * Sends the registration-invite completion request for the given type and inviting user id,
     * with null as the third argument.
     */
    fun finishRegInvite(type: Int, inviteUserId: Long) {
        request {
            CommonRepository.finishRegInvite(type, inviteUserId, null)
        }
    }
}
