/*
 * Opens the emoji picker and sends each chosen item as a GIF over the channel handler, skipped
 * when the handler is null.
 */
package com.bribevex.module_chat.ui.fragment

import com.bribevex.common.ext.showEmoji

internal class GroupFragmentEmojiAction(
    private val fragment: GroupFragment
) : (() -> Unit) {
    override fun invoke() {
        fragment.showEmoji{
            fragment.viewModel.rtmChannelHandler?.sendGif(it)
        }
    }

}
