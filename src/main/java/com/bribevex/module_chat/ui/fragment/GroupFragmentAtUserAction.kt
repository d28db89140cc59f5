/*
 * Turns a picked user into a mention on the group fragment, passing along the captured start
 * offset.
 */
package com.bribevex.module_chat.ui.fragment

import com.bribevex.data.network.response.UserBriefSO

internal class GroupFragmentAtUserAction(
    private val fragment: GroupFragment,
    private val start: Int
) : ((UserBriefSO) -> Unit) {
    override fun invoke(user: UserBriefSO) {
        fragment.atUser(user, start)
    }

}
