/*
 * Selects the private button and deselects public, then stores "secret" as the permission and
 * submits the edit.
 */
package com.bribevex.module_chat.ui.fragment

internal class SetPrivatePermissionAction(
    private val fragment: GroupInfoFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewBinding.ownerMenu.btnPrivate.isSelected =
            true
        fragment.viewBinding.ownerMenu.btnPublic.isSelected =
            false
        // If groupInfo is null the permission is not stored, but the edit still runs.
        fragment.viewModel.groupInfo?.setPermission("secret")
        fragment.viewModel.editGroupInfo()
    }
}
