/*
 * Zero-argument action that runs the view model's group exit when invoked.
 */
package com.bribevex.module_chat.ui.fragment

internal class ExitGroupConfirmAction(
    private val fragment: GroupInfoFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.exitGroup()
    }
}
