/*
 * Walks a map from user-ID strings to online flags. It shares the group with online users one by
 * one and gathers the offline ones into a single batched invite.
 */
package com.bribevex.module_chat.ui.fragment

import com.bribevex.data.service.WMServiceManager

/**
 * Online users get the group shared to them directly; offline users are invited.
 */
internal class OnlineStatusCallback(
    private val fragment: GroupInfoFragment,
) : (Map<String, Boolean>) -> Unit {
    override fun invoke(onlineStatus: Map<String, Boolean>) {
        val userIds = mutableListOf<Long>()
        for (status in onlineStatus) {
            // Each key must parse as a Long; a non-numeric key throws NumberFormatException.
            val userId: Long = status.key.toLong()
            if (status.value) {
                // groupInfo and its name must both be non-null here, or this throws.
                WMServiceManager.rtmService.shareGroup(
                    fragment.viewModel.groupID,
                    fragment.viewModel.groupInfo!!.name!!,
                    userId,
                )
            } else {
                userIds.add(userId)
            }
        }
        // Skips the invite when every user was online or the map was empty.
        if (userIds.size > 0) {
            fragment.viewModel.inviteMembers(userIds)
        }
    }
}
