/*
 * Moves the local avatar one step in a direction on the metaverse map and reports the move through
 * the fragment's socket manager. The message carries the position before the move, the current
 * user's id and the position returned by the move.
 */
package com.bribevex.module_live_voice.ui.fragment

import com.bribevex.common.ext.getSelf
import com.bribevex.metaverse.ui.Direction
import com.bribevex.module_live_voice.data.request.MetaAvatarMoveSO
import com.bribevex.module_live_voice.databinding.FragmentMetaverseBinding

internal class MoveSelfAction constructor(
    private val binding: FragmentMetaverseBinding,
    private val fragment: MetaverseFragment,
) : (
    Direction,
) -> Unit {

    override fun invoke(d: Direction) {
        // Nothing is sent if either getCur or moveSelf yields null. getSelf() must return a user
        // here, or the !! throws.
        binding.metaverseMap.me.getCur(d)?.also { cur ->
            binding.metaverseMap.moveSelf(d)?.also { next ->
                // the third constructor argument keeps its default
                MetaAvatarMoveSO(cur, getSelf()!!.id, to = next).run {
                    fragment.socketManager.sendMsg(this)
                }
            }
        }
    }
}
