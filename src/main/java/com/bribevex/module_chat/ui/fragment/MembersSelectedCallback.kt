/*
 * Handles members picked for the group. A master invites them at once. Anyone else first queries
 * their online status and lets OnlineStatusCallback decide.
 */
package com.bribevex.module_chat.ui.fragment

import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.service.WMServiceManager

internal class MembersSelectedCallback(
    private val fragment: GroupInfoFragment,
) : (List<UserBriefSO>) -> Unit {
    override fun invoke(userSOS: List<UserBriefSO>) {
        if (fragment.viewModel.isMaster == true) {
            fragment.viewModel.inviteMembers(userSOS.map { it.id!! }, true)
        } else {
            // The IDs are sent as a set of decimal strings, so duplicate IDs collapse into one.
            WMServiceManager.rtmService.queryOnlineStatus(
                userSOS.map { it.id!! }
                    .map(Long::toString).toSet(), OnlineStatusCallback(fragment)
            )
        }
    }
}
