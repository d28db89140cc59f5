/*
 * Takes an edited group ID string and passes it unchanged to the view model.
 */
package com.bribevex.module_chat.ui.fragment

internal class GroupIdEditCallback(
    private val fragment: GroupInfoFragment,
) : (String) -> Unit {
    override fun invoke(newId: String) {
        fragment.viewModel.editGroupId(newId)
    }

}
