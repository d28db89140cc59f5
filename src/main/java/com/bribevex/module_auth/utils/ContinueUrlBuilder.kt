package com.bribevex.module_auth.utils

import android.net.Uri

/**
 * The continue URL of an e-mail sign-in link: the app's URL with the sign-in session's fields as
 * query parameters, read back from the link by [EmailLinkParser].
 */
class ContinueUrlBuilder(url: String) {
    private val builder = Uri.parse(url).buildUpon()

    fun appendSessionId(sessionId: String) = apply {
        builder.appendQueryParameter(EmailLinkParser.SESSION_ID, sessionId)
    }

    fun appendForceSameDeviceBit(forceSameDevice: Boolean) = apply {
        builder.appendQueryParameter(EmailLinkParser.FORCE_SAME_DEVICE, if (forceSameDevice) "1" else "0")
    }

    fun build(): String = builder.build().toString()
}
