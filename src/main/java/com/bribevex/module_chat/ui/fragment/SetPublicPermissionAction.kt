/*
 * Selects the public button and deselects private, then stores "open" as the permission and
 * submits the edit.
 */
package com.bribevex.module_chat.ui.fragment

internal class SetPublicPermissionAction(
    private val fragment: GroupInfoFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewBinding.ownerMenu.btnPrivate.isSelected =
            false
        fragment.viewBinding.ownerMenu.btnPublic.isSelected =
            true
        // If groupInfo is null the permission is not stored, but the edit still runs.
        fragment.viewModel.groupInfo?.setPermission("open")
        fragment.viewModel.editGroupInfo()
    }
}
