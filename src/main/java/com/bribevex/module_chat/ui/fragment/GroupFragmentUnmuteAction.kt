/*
 * Lifts a member's mute. It tells the view model, drops the user from the cached mute list, shows
 * a toast and broadcasts an unmute command naming the user.
 */
package com.bribevex.module_chat.ui.fragment

import com.hjq.toast.ToastUtils
import com.bribevex.common.ext.toJsonElement
import com.bribevex.data.live.Cmd
import com.bribevex.data.live.CmdExt

internal class GroupFragmentUnmuteAction(
    private val userFrom: Long?,
    private val fragment: GroupFragment
) : () -> Unit {
    override fun invoke() {
        // A null user id does nothing.
        userFrom?.let {
            fragment.viewModel.unMute(it)
            fragment.viewModel.groupInfo?.removeMuteUser(it)
            ToastUtils.show("Unmuted successfully")

            // Unlike the mute command, this one carries only the target and no minutes.
            val cmdExt = CmdExt().apply {
                to = it.toJsonElement()
            }
            // 1004: unmute command
            val cmd = Cmd(Cmd.RTM_CMD_GROUP_UNMUTE, cmdExt)
            fragment.viewModel.rtmChannelHandler?.sendCmd(cmd)
        }
    }

}
