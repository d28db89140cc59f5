/*
 * Sends the adapter's checked tags to the party-join call and routes the user by the returned
 * type. With no type, a new live house is created once the audio permission request returns, and
 * the dialog is closed. Type 0 enters the matched house at once. Any other type enters it only
 * through the registration check.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.Manifest
import android.app.Dialog

import com.hjq.permissions.XXPermissions
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.launchNet
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.JoinSO
import com.bribevex.module_live_voice.ui.adapter.TagAdapter

internal class JoinPartyTask(
    private val tagAdapter: TagAdapter,
    private val fragment: LiveHouseFragment,
    private val dialog: Dialog
) {
    suspend fun run() {
        // checkedTags must be non-null here, or the !! throws before any request is made.
        val joinParty: JoinSO = CommonRepository.joinParty(tagAdapter.checkedTags!!.toList())
        if (joinParty.type == null) {
            // No party matched: open a new live house once the microphone permission request returns
            XXPermissions.with(fragment.context)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request { permissions, allGranted ->
                    fragment.launchNet {
                        val liveHouseBean = CommonRepository.createLiveHouse(1).await()
                        eventVM.enterLiveHouse(liveHouseBean.houseId!!)
                    }
                    // Runs as soon as the creation coroutine is launched, without waiting for it
                    // to finish.
                    dialog.dismiss()
                }
        } else {
            when (joinParty.type) {
                0 -> {
                    eventVM.enterLiveHouse(joinParty.id)
                }
                else ->
                    eventVM.checkRegister {
                        eventVM.enterLiveHouse(joinParty.id)
                    }
            }
        }
    }
}
