/*
 * Builds a delete prompt that lists the selected members and runs KickMembersAction for them once
 * confirmed.
 */
package com.bribevex.module_chat.ui.fragment

import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.widget.ext.showConfirmDialog

internal class RemoveMembersConfirmCallback(
    private val fragment: GroupInfoFragment,
) : (List<UserBriefSO>) -> Unit {
    override fun invoke(userSOS: List<UserBriefSO>) {
        val total: Int = userSOS.size
        var count = 0
        val names = StringBuilder()
        for (userSO in userSOS) {
            count += 1
            names.append(userSO.getDisplayName())
            // The separator goes only between names, so A, B and C give A、B、C with no trailing
            // mark.
            if (count != total) {
                names.append("、")
            }
        }
        // An empty list still shows a prompt, with no names and a total of 0.
        fragment.showConfirmDialog(
            "Sure to Delete $names $total group members?",
            KickMembersAction(fragment, userSOS)
        )
    }
}
