/*
 * Deferred action that removes the given members from the group by ID.
 */
package com.bribevex.module_chat.ui.fragment

import com.bribevex.data.network.response.UserBriefSO

internal class KickMembersAction(
    private val fragment: GroupInfoFragment,
    private val userSOS: List<UserBriefSO>
) : () -> Unit {
    override fun invoke() {
        // Every user needs a non-null id, or this throws.
        fragment.viewModel.kickMember(userSOS.map { it.id!! })
    }
}
