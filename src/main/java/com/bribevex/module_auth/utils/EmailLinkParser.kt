/*
 * Parses the link at construction and throws IllegalArgumentException when it has no oobCode. The
 * session fields are read on each access from the continue URL nested in the link's query, so any
 * of them is null when that URL or the field is missing.
 */
package com.bribevex.module_auth.utils

import android.net.Uri

/**
 * Reads an e-mail sign-in link: its one-time code, and the session fields that
 * [ContinueUrlBuilder] put into its continue URL.
 */
class EmailLinkParser(link: String) {
    private val uri = Uri.parse(link)
    private val continueUrl = uri.getQueryParameter(CONTINUE_URL)?.let { Uri.parse(it) }

    val oobCode: String = uri.getQueryParameter(OOB_CODE)
        ?: throw IllegalArgumentException("The link has no one-time code")
    val sessionId: String? get() = field(SESSION_ID)
    val anonymousUserId: String? get() = field(ANONYMOUS_USER_ID)
    val providerId: String? get() = field(PROVIDER_ID)
    /**
     * Only "1" reads true; a missing field or any other value reads false.
     */
    val forceSameDeviceBit: Boolean get() = field(FORCE_SAME_DEVICE) == "1"

    private fun field(name: String): String? = continueUrl?.getQueryParameter(name)

    companion object {
        const val OOB_CODE = "oobCode"
        const val CONTINUE_URL = "continueUrl"
        const val SESSION_ID = "sid"
        const val ANONYMOUS_USER_ID = "auid"
        const val PROVIDER_ID = "pid"
        const val FORCE_SAME_DEVICE = "sd"
    }
}
