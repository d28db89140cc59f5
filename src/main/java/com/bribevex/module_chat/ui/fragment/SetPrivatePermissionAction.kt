package com.bribevex.module_chat.ui.fragment

import com.bribevex.module_chat.databinding.ChatFragmentGroupDetailBinding

internal class SetPrivatePermissionAction(
    private val fragment: GroupInfoFragment,
) : () -> Unit {
    override fun invoke() {
        (fragment.viewBinding as ChatFragmentGroupDetailBinding).ownerMenu.btnPrivate.isSelected =
            true
        (fragment.viewBinding as ChatFragmentGroupDetailBinding).ownerMenu.btnPublic.isSelected =
            false
        // The two buttons toggle as a pair. A null groupInfo skips setting "secret", but
        // editGroupInfo still runs.
        fragment.viewModel.groupInfo?.setPermission("secret")
        fragment.viewModel.editGroupInfo()
    }
}
