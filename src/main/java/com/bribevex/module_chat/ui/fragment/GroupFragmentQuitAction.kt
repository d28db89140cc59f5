/*
 * Returns to the main screen. For a private group it first publishes the group id as quit, and
 * other group types only go back.
 */
package com.bribevex.module_chat.ui.fragment

import com.bribevex.common.base.eventVM

internal class GroupFragmentQuitAction(
    private val groupType: String,
    private val fragment: GroupFragment
) : (() -> Unit) {
    override fun invoke() {
        if (groupType == "group.private") {
            eventVM.onQuitGroup.value = fragment.viewModel.groupId
        }
        eventVM.backToMain()
    }

}
