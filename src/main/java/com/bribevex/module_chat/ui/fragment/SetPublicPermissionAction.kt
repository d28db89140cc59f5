package com.bribevex.module_chat.ui.fragment

import com.bribevex.module_chat.databinding.ChatFragmentGroupDetailBinding

internal class SetPublicPermissionAction(
    private val fragment: GroupInfoFragment,
) : () -> Unit {
    override fun invoke() {
        (fragment.viewBinding as ChatFragmentGroupDetailBinding).ownerMenu.btnPrivate.isSelected =
            false
        (fragment.viewBinding as ChatFragmentGroupDetailBinding).ownerMenu.btnPublic.isSelected =
            true
        // The two buttons toggle as a pair. A null groupInfo skips setting "open", but
        // editGroupInfo still runs.
        fragment.viewModel.groupInfo?.setPermission("open")
        fragment.viewModel.editGroupInfo()
    }
}
