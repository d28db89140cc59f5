/*
 * Toggles the menu, then opens the create-dynamic dialog with the group's id and name. Nothing
 * opens when group info is null.
 */
package com.bribevex.module_chat.ui.fragment

import com.bribevex.common.ext.showCreateDynamicDialog

internal class GroupFragmentShowDynamicAction(
    private val fragment: GroupFragment
) : (() -> Unit) {
    override fun invoke() {
        fragment.showOrHideMenu()
        fragment.viewModel.groupInfo?.run {
            fragment.showCreateDynamicDialog(id, name)
        }
    }

}
