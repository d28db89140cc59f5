/*
 * Opens the fragment's transfer dialog for the given user list and hands it an OffSiteAction to
 * invoke.
 */
package com.bribevex.module_live_voice.ui.fragment

import com.bribevex.data.network.response.UserBriefSO

class TransferAction(private val fragment: LiveVoiceFragment, private val list: List<UserBriefSO>) :
    () -> Unit {
    override fun invoke() {
        fragment.showTransFerDialog(list, OffSiteAction(fragment))
    }
}
