/*
 * Send-button callback that hands straight off to the fragment's message send.
 */
package com.bribevex.module_chat.ui.fragment

internal class GroupFragmentSendAction(
    private val fragment: GroupFragment
) : (() -> Unit) {
    override fun invoke() {
        fragment.sendMsg()
    }

}
