/*
 * Kicks one member by id, and userFrom must be non-null when invoked or the assertion throws.
 */
package com.bribevex.module_chat.ui.fragment

internal class GroupFragmentKickAction(
    private val fragment: GroupFragment,
    private val userFrom: Long?
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.kickMember(listOf(userFrom!!))
    }

}
