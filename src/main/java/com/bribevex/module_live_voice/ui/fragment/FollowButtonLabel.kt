/*
 * Sets the user card's follow button text from the user's isFollowed flag, and is packaged as a
 * no-argument function so it can be run again.
 */
package com.bribevex.module_live_voice.ui.fragment

import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.LiveDialogMetaUserCardBinding

private class FollowButtonLabel constructor(
    private val vb: LiveDialogMetaUserCardBinding,
    private val userInfo: UserInfoVO,
    private val fragment: MetaverseFragment,
) : () -> Unit {

    override operator fun invoke() {
        // Both strings are read through the fragment's getString, so the fragment must be attached
        // to a context when this runs.
        vb.followBtn.text = if (userInfo.isFollowed) fragment.run {
            getString(R.string.chat_followed)
        } else fragment.run { getString(R.string.chat_follow) }
    }
}
