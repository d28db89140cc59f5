/*
 * Writes a new name into the view model's group info, then submits the group edit.
 */
package com.bribevex.module_chat.ui.fragment

internal class GroupNameEditCallback(
    private val fragment: GroupInfoFragment,
) : (String) -> Unit {
    override fun invoke(newName: String) {
        // If groupInfo is null the name is dropped, but the edit below still runs.
        fragment.viewModel.groupInfo?.setName(newName)
        fragment.viewModel.editGroupInfo()
    }
}
