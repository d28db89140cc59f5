/*
 * Deferred action that gives ownership to the first listed user, with false as the second
 * argument, and then shows a success toast.
 */
package com.bribevex.module_chat.ui.fragment

import com.hjq.toast.ToastUtils
import com.bribevex.data.network.response.UserBriefSO

internal class TransferOwnerAction(
    private val fragment: GroupInfoFragment,
    private val userSOS: List<UserBriefSO>
) : () -> Unit {

    override fun invoke() {
        // Only index 0 is used; an empty list or a null id throws.
        fragment.viewModel.transferOwner(userSOS[0].id!!, false)
        ToastUtils.show("Transferred successfully.")
    }
}
