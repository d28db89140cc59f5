/*
 * Zero-argument action that makes the fragment's view model leave the group.
 */
package com.bribevex.module_chat.ui.fragment

internal class ExitGroupAction(
    private val fragment: GroupInfoFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.exitGroup()
    }
}
