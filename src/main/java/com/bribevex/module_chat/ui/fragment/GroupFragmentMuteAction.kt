/*
 * Applies a timed mute picked from a menu index. It calls the view model, records the mute on the
 * cached group info, shows a toast, then broadcasts a mute command over the channel.
 */
package com.bribevex.module_chat.ui.fragment

import com.hjq.toast.ToastUtils
import com.bribevex.common.ext.toJsonElement
import com.bribevex.data.live.Cmd
import com.bribevex.data.live.CmdExt

internal class GroupFragmentMuteAction(
    private val userFrom: Long?,
    private val fragment: GroupFragment
) : (Int, String) -> Unit {
    override fun invoke(_item: Int, _label: String) {
        // Index to minutes: 0 gives 1, 1 gives 5, 2 gives 30, 3 gives 60, and any other index
        // gives 0.
        val minutes = when (_item) {
            0 -> 1
            1 -> 5
            2 -> 30
            3 -> 60
            else -> 0
        }

        // A null user id makes the whole action a no-op.
        userFrom?.let {
            fragment.viewModel.mute(it, minutes)
            fragment.viewModel.groupInfo?.addMuteUser(it, minutes)
            ToastUtils.show("Muted successfully")

            val cmdExt = CmdExt().apply {
                to = it.toJsonElement()
                this.minutes = minutes
            }
            // 1003: mute command
            val cmd = Cmd(Cmd.RTM_CMD_GROUP_MUTE, cmdExt)
            // The broadcast is skipped when no channel handler is set.
            fragment.viewModel.rtmChannelHandler?.sendCmd(cmd)
        }
    }

}
