/*
 * Asks for confirmation naming the first selected user and runs TransferOwnerAction once
 * confirmed; any users after the first are ignored.
 */
package com.bribevex.module_chat.ui.fragment

import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.widget.ext.showConfirmDialog

internal class TransferOwnerCallback(
    private val fragment: GroupInfoFragment,
) : (List<UserBriefSO>) -> Unit {
    override fun invoke(userSOS: List<UserBriefSO>) {
        // An empty selection shows no dialog, which keeps TransferOwnerAction from indexing an
        // empty list.
        if (userSOS.isNotEmpty()) {
            fragment.showConfirmDialog(
                "Are you sure to transfer ownership to ${userSOS[0].getDisplayName()}?",
                TransferOwnerAction(fragment, userSOS)
            )
        }
    }
}
