/*
 * Promotes the selected members to group admin, shows a success toast, then submits the group info
 * edit.
 */
package com.bribevex.module_chat.ui.fragment

import com.hjq.toast.ToastUtils
import com.bribevex.data.network.response.UserBriefSO

internal class SetGroupAdminCallback(
    private val fragment: GroupInfoFragment,
) : (List<UserBriefSO>) -> Unit {
    override fun invoke(userSOS: List<UserBriefSO>) {
        // An empty selection does nothing and shows no toast.
        if (userSOS.isNotEmpty()) {
            fragment.viewModel.setGroupAdmin(userSOS.map { it.id!! })
            ToastUtils.show("Group admin set successfully.")
            fragment.viewModel.editGroupInfo()
        }
    }
}
